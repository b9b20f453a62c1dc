/*
 * Implements UiInjector by filling each screen's fields by hand when that screen calls its inject
 * method. Most methods build one presenter per call from session(), the module's scheduler
 * provider and its CompositeDisposable. A few assign only the session or the scheduler provider,
 * and many have an empty body. No instance is cached, so every call goes back to the AppComponent
 * and the ActivityModule. Instances come only from ComponentBuilder, which requires both before
 * build().
 */
package app.di.component;

import com.ixvirex.adocker.ui.main.setting.voice.settings.AddVoiceChangeAppActivity;
import com.ixvirex.adocker.ui.main.setting.storage.details.AppStorageInfoActivity;
import com.ixvirex.adocker.ui.main.setting.backup.settings.BackupDialogFragment;
import com.ixvirex.adocker.ui.main.home.batchuninst.BatchUninstallActivity;
import com.ixvirex.adocker.ui.main.setting.brandexperience.brand.BrandActivity;
import com.ixvirex.adocker.ui.main.setting.brandexperience.BrandExperienceActivity;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.CameraDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.lock.settinglock.ChooseLockPatternActivity;
import com.ixvirex.adocker.ui.main.home.clean.CleanupActivity;
import com.ixvirex.adocker.ui.main.setting.brandexperience.brand.depth.CommonDeviceParamActivity;
import com.ixvirex.adocker.ui.main.setting.lock.confirmlock.ConfirmLockPatternActivity;
import com.ixvirex.adocker.ui.main.setting.brandexperience.brand.depth.DepthSimulatorActivity;
import com.ixvirex.adocker.ui.main.setting.lock.security.PasswordSecurityActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PermissionCheckActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PluginPermissionCheckActivity;
import com.ixvirex.adocker.ui.main.setting.redpacket.RedPacketAcitivity;
import com.ixvirex.adocker.ui.main.setting.storage.StorageManagementActivity;
import com.ixvirex.adocker.ui.main.setting.tracelessinstall.TracelessListAppActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;
import app.vip.buy.BuyVipActivityMembersInjector;
import app.vip.buy.BuyVipPresenterFactory;
import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;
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
import com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity;
import com.ixvirex.adocker.ui.main.setting.notification.NotificationManagerActivity;
import com.ixvirex.adocker.ui.main.my.PersonalCenterFragment;
import com.ixvirex.adocker.ui.main.my.moresetting.MoreSettingActivity;
import com.ixvirex.adocker.ui.develop.DevelopActivity;
import com.ixvirex.adocker.ui.develop.PiracyActivity;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;
import com.ixvirex.adocker.ui.main.setting.bindcode.BindInviteCodeDialogFragment;
import com.ixvirex.adocker.ui.main.setting.upgrade.UpgradeActivity;
import com.ixvirex.adocker.ui.main.setting.accountsecurity.AccountSecurityActivity;
import com.ixvirex.adocker.ui.main.setting.accountsecurity.verify.VerifyPhoneNumberActivity;
import com.ixvirex.adocker.ui.main.welfare.praise.PraiseActivity;
import com.ixvirex.adocker.ui.main.welfare.share.ShareActivity;
import com.app.core.ui.main.welfare.praise.PraisePresenter;
import app.share.presenter.ShareActivity_MembersInjector;
import app.share.presenter.SharePresenter_Factory;
import com.ixvirex.adocker.ui.splash.SplashActivity;
import com.ixvirex.adocker.ui.main.login.LoginDialogFragment;
import app.client.core.ui.main.login.LoginDialogPresenter;
import com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity;
import com.ixvirex.adocker.ui.main.setting.voice.VoiceActivity;
import com.ixvirex.adocker.ui.main.setting.whitelist.CleanWhiteListActivity;
import app.core.shared.ui.feature.setting.backup.BackupPresenter;
import app.shared.core.ui.main.setting.whitelist.CleanWhiteListPresenterImpl;
import core.shared.app.ui.main.setting.voice.VoicePresenter;
import com.ixvirex.adocker.ui.guide.GuideActivity;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.setting.location.LocationSettingActivity;
import com.ixvirex.adocker.ui.main.setting.location.address.LocationAddressActivity;
import com.ixvirex.adocker.ui.main.setting.location.address.editor.EditorDialogFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationAdjustDialogFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;
import com.ixvirex.adocker.ui.main.setting.location.marker.settings.clockin.AssistLocationSetFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.settings.location.LonAndLatSetFragment;
import app.location.address.editor.AddressEditorPresenterFactory;
import app.location.address.editor.EditorDialogFragmentMembersInjector;
import app.location.marker.LocationAdjustDialogFragmentMembersInjector;
import app.location.marker.LocationMarkerActivityMembersInjector;
import app.location.marker.LocationMarkerPresenter;
import app.location.marker.LocationVCellPresenterFactory;
import app.location.setting.LocationSettingActivityMembersInjector;
import app.location.setting.LocationSettingPresenterFactory;
import app.location.setting.address.AddressPresenterFactory;
import app.location.setting.address.LocationAddressActivityMembersInjector;
import app.ui.location.assist.AssistLocationPresenter_Factory;
import app.ui.location.assist.AssistLocationSetFragment_MembersInjector;
import app.ui.location.lonlat.LonAndLatPresenter_Factory;
import app.ui.location.lonlat.LonAndLatSetFragment_MembersInjector;
import app.module.core.ui.guide.GuidePresenter;
import app.shared.core.ui.main.MainPresenterImpl;

import app.ui.lock.LockActivity_MembersInjector;
import app.ui.lock.LockPresenter_Factory;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.camera.CameraActivity;
import com.ixvirex.adocker.ui.main.setting.darkmode.DarkModeActivity;
import com.ixvirex.adocker.ui.main.setting.disguise.SeparationDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.disguise.settings.DisguiseDialogFragment;
import com.ixvirex.adocker.ui.main.setting.lock.LockActivity;
import presenter.camera.inject.CameraActivityMembersInjector;
import presenter.camera.inject.CameraPresenter_Factory;
import presenter.darkmode.inject.DarkModeActivityMembersInjector;
import presenter.darkmode.inject.DarkModePresenter_Factory;
import presenter.disguise.inject.DisguiseDialogFragmentMembersInjector;
import presenter.disguise.inject.DisguisePresenter_Factory;
import presenter.separation.inject.SeparationDisguiseActivityMembersInjector;
import presenter.separation.inject.SeparationPresenter_Factory;
import lib.core.app.ui.main.home.separation.SeparationSettingActivity_MembersInjector;
import lib.core.app.ui.main.home.separation.SeparationSettingPresenter_Factory;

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
  /**
   * Source of the scheduler provider and CompositeDisposable handed to each presenter; set once by
   * the constructor and asked again on every inject call.
   */
  private final ActivityModule activityModule;

  /**
   * Root graph; this class uses only its provideRepository(), and only through session().
   */
  private final AppComponent appComponent;

  /**
   * Package-private: instances come from ComponentBuilder.build(), which has already rejected a
   * missing module or component.
   */
  DaggerUiInjector(ActivityModule activityModuleParam, AppComponent appComponentParam) {
    this.activityModule = activityModuleParam;
    this.appComponent = appComponentParam;
  }

  /**
   * Same as ComponentBuilder.builder(); the caller must then set activityModule and appInjector
   * before build().
   */
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  /**
   * Asks the root graph on every call, with no local copy. A null from provideRepository() throws
   * here through checkNotNullFromComponent, so no screen is left holding a null session.
   */
  private UserSession session() {
    return Preconditions.checkNotNullFromComponent(appComponent.provideRepository());
  }

  @Override
  public void injectSplash(SplashActivity activity) {
    // Arguments always go in the order session, scheduler provider, CompositeDisposable. The
    // factory's newInstance receives them directly, and the MembersInjector writes the result into
    // the activity.
    SplashActivity_MembersInjector.injectPresenter(activity, SplashPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
    // session() is called a second time here, so the activity's data manager and the presenter's
    // session are the same object only if provideRepository() returns one shared instance.
    SplashActivity_MembersInjector.injectDataManager(activity, session());
  }

  @Override
  public void injectGuide(GuideActivity activity) {
    // Written straight into the activity's field, with no MembersInjector class; the diamond takes
    // the presenter's type arguments from that field's declared type.
    activity.presenter = new GuidePresenter<>(session(), activityModule.provideSchedulerProvider(),
        activityModule.provideCompositeDisposable());
  }

  @Override
  public void injectMain(MainActivity activity) {
    // Same direct field assignment as injectGuide, with the three usual arguments.
    activity.presenter = new MainPresenterImpl<>(session(), activityModule.provideSchedulerProvider(),
        activityModule.provideCompositeDisposable());
  }

  @Override
  public void injectHome(HomeFragment fragment) {
    // A fragment, wired the same way as the activities. Each call constructs a new HomePresenter,
    // so injecting the same fragment twice replaces its presenter.
    HomeFragmentPresenterInjector.injectPresenter(fragment, new HomePresenter<>(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectListApp(ListAppActivity activity) {
    // Presenter comes from ListAppPresenterFactory.newInstance and reaches the activity through
    // ListAppMembersInjector.
    ListAppMembersInjector.injectPresenter(activity, ListAppPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectPersonalCenter(PersonalCenterFragment fragment) {
    // Fragment counterpart of the activity wiring, through PersonalCenterFragmentMembersInjector.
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
    // This injector's setter is named injectMPresenter, not injectPresenter; the factory call
    // keeps the same three arguments.
    AccountSecurityActivityMembersInjector.injectMPresenter(activity, AccountSecurityPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectVerifyPhoneNumber(VerifyPhoneNumberActivity activity) {
    // Same pattern as injectAccountSecurity: injectMPresenter with a newInstance factory.
    VerifyPhoneNumberActivityMembersInjector.injectMPresenter(activity, VerifyAccountPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectBuyVip(BuyVipActivity activity) {
    // This factory's method is provideInstance rather than newInstance; its arguments follow the
    // same order.
    BuyVipActivityMembersInjector.injectMPresenter(activity, BuyVipPresenterFactory.provideInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectPraise(PraiseActivity activity) {
    // Direct assignment to the public presenter field, like injectGuide.
    activity.presenter = new PraisePresenter<>(session(), activityModule.provideSchedulerProvider(),
        activityModule.provideCompositeDisposable());
  }

  @Override
  public void injectShare(ShareActivity activity) {
    // Presenter built by SharePresenter_Factory.newInstance and written through
    // ShareActivity_MembersInjector.injectPresenter.
    ShareActivity_MembersInjector.injectPresenter(activity, SharePresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectAbout(AboutActivity activity) {
    // Written through injectMPresenter, like the account screens.
    AboutActivityMembersInjector.injectMPresenter(activity, AboutPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectBackupAndRecovery(BackupAndRecoveryActivity activity) {
    // Direct assignment; the activity's field is named presenter.
    activity.presenter = new BackupPresenter<>(session(), activityModule.provideSchedulerProvider(),
        activityModule.provideCompositeDisposable());
  }

  @Override
  public void injectVoice(VoiceActivity activity) {
    // This screen's field is voicePresenter, not presenter, so a rename on either side has to be
    // matched here.
    activity.voicePresenter = new VoicePresenter<>(session(), activityModule.provideSchedulerProvider(),
        activityModule.provideCompositeDisposable());
  }

  @Override
  public void injectCleanWhiteList(CleanWhiteListActivity activity) {
    // Direct assignment with the usual three arguments.
    activity.presenter = new CleanWhiteListPresenterImpl<>(session(), activityModule.provideSchedulerProvider(),
        activityModule.provideCompositeDisposable());
  }

  @Override
  public void injectUpgrade(UpgradeActivity activity) {
    // Written through UpgradeActivityInjector with a presenter from
    // UpgradePresenterFactory.newInstance.
    UpgradeActivityInjector.injectPresenter(activity, UpgradePresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectBindInviteCodeDialog(BindInviteCodeDialogFragment fragment) {
    // This dialog gets no presenter, only the session and the scheduler provider. No
    // CompositeDisposable is requested from the module for it.
    fragment.dataManager = session();
    fragment.schedulerProvider = activityModule.provideSchedulerProvider();
  }

  @Override
  public void injectLoginDialog(LoginDialogFragment fragment) {
    // Unlike BindInviteCodeDialogFragment, this dialog receives a full presenter through its
    // public field.
    fragment.presenter = new LoginDialogPresenter<>(session(), activityModule.provideSchedulerProvider(),
        activityModule.provideCompositeDisposable());
  }

  @Override
  public void injectDevelop(DevelopActivity activity) {
    // Only the session; DevelopActivity receives no presenter and no scheduler provider.
    activity.dataManager = session();
  }

  /**
   * Empty body: PiracyActivity receives nothing from this graph, so calling this method changes no
   * field.
   */
  @Override
  public void injectDop(PiracyActivity activity) {
  }

  @Override
  public void injectSeparationOpening(SeparationOpeningActivity activity) {
    // Presenter from SeparationOpeningPresenterFactory.newInstance, written through
    // SeparationOpeningMembersInjector.
    SeparationOpeningMembersInjector.injectPresenter(activity, SeparationOpeningPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectVirtualAppLaunchFailedDialog(VirtualAppLaunchFailedDialog fragment) {
    // Only the session, written through injectAppDataManager; this dialog gets no presenter or
    // schedulers.
    VirtualAppLaunchFailedDialog_MembersInjector.injectAppDataManager(fragment, session());
  }

  @Override
  public void injectLocationSetting(LocationSettingActivity activity) {
    // Presenter from LocationSettingPresenterFactory.newInstance, written through the activity's
    // MembersInjector.
    LocationSettingActivityMembersInjector.injectPresenter(activity, LocationSettingPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectLocationAddress(LocationAddressActivity activity) {
    // This screen's presenter comes from AddressPresenterFactory.
    LocationAddressActivityMembersInjector.injectPresenter(activity, AddressPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectEditorDialog(EditorDialogFragment fragment) {
    // Editor dialog fragment wired through its own MembersInjector, with
    // AddressEditorPresenterFactory as the source.
    EditorDialogFragmentMembersInjector.injectPresenter(fragment, AddressEditorPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectLocationMarker(LocationMarkerActivity activity) {
    // The presenter is built by its constructor here, not by a factory, but it still goes through
    // the MembersInjector.
    LocationMarkerActivityMembersInjector.injectPresenter(activity, new LocationMarkerPresenter<>(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectLocationAdjustDialog(LocationAdjustDialogFragment fragment) {
    // The factory for this dialog is LocationVCellPresenterFactory, whose name does not follow the
    // dialog's.
    LocationAdjustDialogFragmentMembersInjector.injectPresenter(fragment, LocationVCellPresenterFactory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectAssistLocationSet(AssistLocationSetFragment fragment) {
    // Factory method is newAssistLocationPresenter rather than newInstance; the setter is
    // injectMPresenter.
    AssistLocationSetFragment_MembersInjector.injectMPresenter(fragment, AssistLocationPresenter_Factory.newAssistLocationPresenter(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectLonAndLatSet(LonAndLatSetFragment fragment) {
    // Same shape as injectAssistLocationSet, with newLonAndLatPresenter.
    LonAndLatSetFragment_MembersInjector.injectMPresenter(fragment, LonAndLatPresenter_Factory.newLonAndLatPresenter(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectLock(LockActivity activity) {
    // Factory method newLockPresenter, written through injectMPresenter.
    LockActivity_MembersInjector.injectMPresenter(activity, LockPresenter_Factory.newLockPresenter(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectDarkMode(DarkModeActivity activity) {
    // Presenter from DarkModePresenter_Factory.newInstance, written through
    // DarkModeActivityMembersInjector.
    DarkModeActivityMembersInjector.injectPresenter(activity, DarkModePresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectDisguiseDialog(DisguiseDialogFragment fragment) {
    // Dialog fragment wired like an activity, through DisguiseDialogFragmentMembersInjector.
    DisguiseDialogFragmentMembersInjector.injectPresenter(fragment, DisguisePresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectSeparationDisguise(SeparationDisguiseActivity activity) {
    // The presenter for SeparationDisguiseActivity comes from SeparationPresenter_Factory.
    SeparationDisguiseActivityMembersInjector.injectPresenter(activity, SeparationPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectCamera(CameraActivity activity) {
    // Presenter from CameraPresenter_Factory.newInstance, written through
    // CameraActivityMembersInjector.
    CameraActivityMembersInjector.injectPresenter(activity, CameraPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  @Override
  public void injectSeparationSetting(SeparationSettingActivity activity) {
    // Presenter from SeparationSettingPresenter_Factory.newInstance, written through
    // SeparationSettingActivity_MembersInjector.
    SeparationSettingActivity_MembersInjector.injectPresenter(activity, SeparationSettingPresenter_Factory.newInstance(session(),
        activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
  }

  /**
   * From here to the end most methods have an empty body, so those screens receive nothing from
   * this graph; injectCleanup is the one exception.
   */
  @Override
  public void injectNotificationManager(NotificationManagerActivity activity) {
  }

  @Override
  public void injectAddVoiceChangeApp(AddVoiceChangeAppActivity activity) {
  }

  @Override
  public void injectAppStorageInfo(AppStorageInfoActivity activity) {
  }

  @Override
  public void injectBackupDialog(BackupDialogFragment fragment) {
  }

  @Override
  public void injectBatchUninstall(BatchUninstallActivity activity) {
  }

  @Override
  public void injectBrand(BrandActivity activity) {
  }

  @Override
  public void injectBrandExperience(BrandExperienceActivity activity) {
  }

  @Override
  public void injectCameraDisguise(CameraDisguiseActivity activity) {
  }

  @Override
  public void injectChooseLockPattern(ChooseLockPatternActivity activity) {
  }

  @Override
  public void injectCleanup(CleanupActivity activity) {
    // Only the session; CleanupActivity receives no presenter or schedulers.
    activity.dataManager = session();
  }

  @Override
  public void injectCommonDeviceParam(CommonDeviceParamActivity activity) {
  }

  @Override
  public void injectConfirmLockPattern(ConfirmLockPatternActivity activity) {
  }

  @Override
  public void injectDepthSimulator(DepthSimulatorActivity activity) {
  }

  @Override
  public void injectPasswordSecurity(PasswordSecurityActivity activity) {
  }

  @Override
  public void injectPermissionCheck(PermissionCheckActivity activity) {
  }

  @Override
  public void injectPluginPermissionCheck(PluginPermissionCheckActivity activity) {
  }

  @Override
  public void injectRedPacket(RedPacketAcitivity activity) {
  }

  @Override
  public void injectStorageManagement(StorageManagementActivity activity) {
  }

  @Override
  public void injectTracelessListApp(TracelessListAppActivity activity) {
  }

  @Override
  public void injectWeb(WebActivity activity) {
  }
}
