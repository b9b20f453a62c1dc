package lib.core.app.ui.main.home.separation;

import com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SeparationSettingActivity_MembersInjector implements MembersInjector<SeparationSettingActivity> {
    private final Provider<SeparationSettingPresenter<SeparationSettingContract.SettingView>> presenterProvider;

    public SeparationSettingActivity_MembersInjector(Provider<SeparationSettingPresenter<SeparationSettingContract.SettingView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SeparationSettingActivity> create(Provider<SeparationSettingPresenter<SeparationSettingContract.SettingView>> presenterProvider) {
        return new SeparationSettingActivity_MembersInjector(presenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity.presenter")
    public static void injectPresenter(SeparationSettingActivity instance, SeparationSettingPresenter<SeparationSettingContract.SettingView> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(SeparationSettingActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }
}
