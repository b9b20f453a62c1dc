/*
 * Dagger members injector that sets the mPresenter field of LonAndLatSetFragment. injectMembers
 * pulls one presenter from the provider and passes it to injectMPresenter, which writes the field
 * directly. Because of that direct write, the field must remain reachable from this package.
 */
package app.ui.location.lonlat;

import com.ixvirex.adocker.ui.main.setting.location.marker.settings.location.LonAndLatSetFragment;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class LonAndLatSetFragment_MembersInjector implements MembersInjector<LonAndLatSetFragment> {
    private final Provider<LonAndLatPresenter<LonAndLatContract.View>> presenterProvider;
    public LonAndLatSetFragment_MembersInjector(Provider<LonAndLatPresenter<LonAndLatContract.View>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LonAndLatSetFragment> create(Provider<LonAndLatPresenter<LonAndLatContract.View>> presenterProvider) {
        return new LonAndLatSetFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LonAndLatSetFragment instance) {
        // A fresh provider lookup happens on every call, so repeated injection may install a
        // different presenter.
        injectMPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.setting.location.marker.settings.location.LonAndLatSetFragment.mPresenter")
    public static void injectMPresenter(LonAndLatSetFragment instance, LonAndLatPresenter<LonAndLatContract.View> mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
