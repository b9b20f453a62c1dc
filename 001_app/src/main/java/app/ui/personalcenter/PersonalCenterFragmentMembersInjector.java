/*
 * Injects the personal center fragment's presenter field. The injector holds a provider of the
 * presenter. On each injectMembers call it takes one presenter from that provider and assigns it
 * to the fragment.
 */
package app.ui.personalcenter;

import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class PersonalCenterFragmentMembersInjector implements MembersInjector<PersonalCenterFragment> {
    private final Provider<PersonalCenterPresenterImpl<PersonalCenterContract.PersonalCenterView>> mPresenterProvider;

    public PersonalCenterFragmentMembersInjector(Provider<PersonalCenterPresenterImpl<PersonalCenterContract.PersonalCenterView>> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PersonalCenterFragment> create(Provider<PersonalCenterPresenterImpl<PersonalCenterContract.PersonalCenterView>> mPresenterProvider) {
        return new PersonalCenterFragmentMembersInjector(mPresenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.my.PersonalCenterFragment.mPresenter")
    public static void injectPresenter(PersonalCenterFragment instance, PersonalCenterPresenterImpl<PersonalCenterContract.PersonalCenterView> presenter) {
        // Writes straight into the fragment's presenter field, so any presenter already held there
        // is replaced on every injection.
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(PersonalCenterFragment instance) {
        // Whether each injection gets a fresh presenter or a shared one depends on how the
        // provider is bound.
        injectPresenter(instance, mPresenterProvider.get());
    }
}
