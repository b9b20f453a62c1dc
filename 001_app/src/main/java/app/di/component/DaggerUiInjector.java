package app.di.component;

import app.dialog.VirtualAppLaunchFailedDialog;
import app.dialog.VirtualAppLaunchFailedDialog_MembersInjector;
import app.home.presenter.HomeFragmentPresenterInjector;
import app.home.presenter.HomePresenter;
import app.splash.presenter.SplashActivity_MembersInjector;
import app.splash.presenter.SplashPresenter_Factory;
import app.ui.listapp.ListAppMembersInjector;
import app.ui.listapp.ListAppPresenterFactory;
import app.ui.personalcenter.PersonalCenterFragmentMembersInjector;
import app.ui.personalcenter.PersonalCenterPresenter_Factory;
import app.ui.personalcenter.moresetting.MoreSettingActivityMembersInjector;
import app.ui.personalcenter.moresetting.MoreSettingPresenter_Factory;
import app.ui.separation.SeparationOpeningMembersInjector;
import app.ui.separation.SeparationOpeningPresenterFactory;
import app.upgrade.UpgradeActivityInjector;
import app.upgrade.UpgradePresenterFactory;
import com.ixvirex.adocker.app.di.module.ActivityModule;
import com.ixvirex.adocker.ui.main.home.HomeFragment;
import com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity;
import com.ixvirex.adocker.ui.main.home.selectapp.ListAppActivity;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.my.moresetting.MoreSettingActivity;
import com.ixvirex.adocker.ui.develop.DevelopActivity;
import com.ixvirex.adocker.ui.develop.PiracyActivity;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;
import com.ixvirex.adocker.ui.main.setting.bindcode.BindInviteCodeDialogFragment;
import com.ixvirex.adocker.ui.main.setting.upgrade.UpgradeActivity;
import com.ixvirex.adocker.ui.main.setting.accountsecurity.AccountSecurityActivity;
import com.ixvirex.adocker.ui.main.setting.accountsecurity.verify.VerifyPhoneNumberActivity;
import com.ixvirex.adocker.ui.splash.SplashActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import data.manager.UserSession;
import setting.about.mvp.AboutActivityMembersInjector;
import setting.about.mvp.AboutPresenter_Factory;
import setting.accountsecurity.mvp.AccountSecurityActivityMembersInjector;
import setting.accountsecurity.mvp.AccountSecurityPresenter_Factory;
import setting.accountsecurity.verify.mvp.VerifyAccountPresenter_Factory;
import setting.accountsecurity.verify.mvp.VerifyPhoneNumberActivityMembersInjector;

/**
 * Screen graph, written in the form Dagger generates: every presenter is built from the session of
 * the root graph, the module's schedulers and a fresh CompositeDisposable, and written into its
 * screen through the screen's MembersInjector.
 */
@DaggerGenerated
public final class DaggerUiInjector implements UiInjector {
  private final ActivityModule activityModule;

  private final AppComponent appComponent;

  DaggerUiInjector(ActivityModule activityModuleParam, AppComponent appComponentParam) {
    this.activityModule = activityModuleParam;
    this.appComponent = appComponentParam;
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  private UserSession session() {
    return Preconditions.checkNotNullFromComponent(appComponent.provideRepository());
  }

  @Override
  public void injectSplash(SplashActivity activity) {
    SplashActivity_MembersInjector.injectPresenter(activity, SplashPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
    SplashActivity_MembersInjector.injectDataManager(activity, session());
  }

  @Override
  public void injectHome(HomeFragment fragment) {
    HomeFragmentPresenterInjector.injectPresenter(fragment, new HomePresenter<>(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectListApp(ListAppActivity activity) {
    ListAppMembersInjector.injectPresenter(activity, ListAppPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectPersonalCenter(PersonalCenterFragment fragment) {
    PersonalCenterFragmentMembersInjector.injectPresenter(fragment, PersonalCenterPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectMoreSetting(MoreSettingActivity activity) {
    MoreSettingActivityMembersInjector.injectPresenter(activity, MoreSettingPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectAccountSecurity(AccountSecurityActivity activity) {
    AccountSecurityActivityMembersInjector.injectMPresenter(activity, AccountSecurityPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectVerifyPhoneNumber(VerifyPhoneNumberActivity activity) {
    VerifyPhoneNumberActivityMembersInjector.injectMPresenter(activity, VerifyAccountPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectAbout(AboutActivity activity) {
    AboutActivityMembersInjector.injectMPresenter(activity, AboutPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectUpgrade(UpgradeActivity activity) {
    UpgradeActivityInjector.injectPresenter(activity, UpgradePresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectBindInviteCodeDialog(BindInviteCodeDialogFragment fragment) {
    fragment.dataManager = session();
    fragment.schedulerProvider = activityModule.provideSchedulerProvider();
  }

  @Override
  public void injectDevelop(DevelopActivity activity) {
    activity.dataManager = session();
  }

  @Override
  public void injectDop(PiracyActivity activity) {
  }

  @Override
  public void injectSeparationOpening(SeparationOpeningActivity activity) {
    SeparationOpeningMembersInjector.injectPresenter(activity, SeparationOpeningPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectVirtualAppLaunchFailedDialog(VirtualAppLaunchFailedDialog fragment) {
    VirtualAppLaunchFailedDialog_MembersInjector.injectAppDataManager(fragment, session());
  }
}
