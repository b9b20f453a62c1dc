/*
 * Dagger members injector that sets the mPresenter field of LockActivity. injectMembers takes one
 * presenter from the provider per call and hands it to injectMPresenter, which assigns the field
 * directly. Because of that direct assignment, the field must stay accessible from this package.
 */
package app.ui.lock;

import com.ixvirex.adocker.ui.main.setting.lock.LockActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class LockActivity_MembersInjector implements MembersInjector<LockActivity> {
    private final Provider<LockPresenter<LockContract.View>> presenterProvider;
    public LockActivity_MembersInjector(Provider<LockPresenter<LockContract.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LockActivity> create(Provider<LockPresenter<LockContract.View>> presenterProvider) {
        return new LockActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LockActivity instance) {
        // The provider is asked again on each call, so injecting the same activity twice may swap
        // its presenter.
        injectMPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.lock.LockActivity.mPresenter")
    public static void injectMPresenter(LockActivity instance, LockPresenter<LockContract.View> mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
