/*
 * Injects the more-settings activity's presenter. The injector keeps a provider typed by the
 * presenter interface. On injectMembers it assigns one provided presenter to the activity's
 * presenter field.
 */
package app.ui.personalcenter.moresetting;

import com.ixvirex.adocker.ui.main.my.moresetting.MoreSettingActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class MoreSettingActivityMembersInjector implements MembersInjector<MoreSettingActivity> {
    private final Provider<MoreSettingContract.MoreSettingPresenter<MoreSettingContract.MoreSettingView>> mPresenterProvider;

    public MoreSettingActivityMembersInjector(Provider<MoreSettingContract.MoreSettingPresenter<MoreSettingContract.MoreSettingView>> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MoreSettingActivity> create(Provider<MoreSettingContract.MoreSettingPresenter<MoreSettingContract.MoreSettingView>> mPresenterProvider) {
        return new MoreSettingActivityMembersInjector(mPresenterProvider);
    }

    @InjectedFieldSignature("com.ixvirex.adocker.ui.main.my.moresetting.MoreSettingActivity.mPresenter")
    public static void injectPresenter(MoreSettingActivity instance, MoreSettingContract.MoreSettingPresenter<MoreSettingContract.MoreSettingView> presenter) {
        // Static, so a presenter can be set directly; it overwrites any presenter already in the
        // field.
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(MoreSettingActivity instance) {
        // Makes one provider call per injection; whether the result is shared or new depends on
        // the provider's binding.
        injectPresenter(instance, mPresenterProvider.get());
    }
}
