/*
 * Dagger members injector that fills the mPresenter field of AssistLocationSetFragment with a
 * presenter taken from its provider. injectMembers asks the provider once per call and hands the
 * result to injectMPresenter, which assigns the field directly, so that field has to stay
 * accessible from this class in another package.
 */
package app.ui.location.assist;

import com.ixvirex.adocker.ui.main.setting.location.marker.settings.clockin.AssistLocationSetFragment;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class AssistLocationSetFragment_MembersInjector implements MembersInjector<AssistLocationSetFragment> {
    private final Provider<AssistLocationPresenter<AssistLocationContract.View>> presenterProvider;
    public AssistLocationSetFragment_MembersInjector(Provider<AssistLocationPresenter<AssistLocationContract.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AssistLocationSetFragment> create(Provider<AssistLocationPresenter<AssistLocationContract.View>> presenterProvider) {
        return new AssistLocationSetFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AssistLocationSetFragment instance) {
        // Each call draws a value from the provider again, so injecting the same fragment twice
        // can replace its presenter, depending on what the provider returns.
        injectMPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.location.marker.settings.clockin.AssistLocationSetFragment.mPresenter")
    public static void injectMPresenter(AssistLocationSetFragment instance, AssistLocationPresenter<AssistLocationContract.View> mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
