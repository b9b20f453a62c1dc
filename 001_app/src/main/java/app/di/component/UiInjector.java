/*
 * Declares the screen-level injection graph. Activities, fragments and dialogs from the splash,
 * home, settings, location, lock, backup, voice and VIP areas each hand themselves to a matching
 * inject method. They receive their dependencies from ActivityModule plus what AppComponent
 * exposes. The component depends on AppComponent rather than including it, so it is created after
 * the app-wide graph exists, and separate instances can be built. It holds no logic of its own;
 * all behavior comes from the generated implementation.
 */
package app.di.component;

import app.dialog.VirtualAppLaunchFailedDialog;
import com.ixvirex.adocker.app.di.ActivityScope;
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
import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;
import com.ixvirex.adocker.ui.main.welfare.praise.PraiseActivity;
import com.ixvirex.adocker.ui.main.welfare.share.ShareActivity;
import com.ixvirex.adocker.ui.splash.SplashActivity;
import com.ixvirex.adocker.ui.main.login.LoginDialogFragment;
import com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity;
import com.ixvirex.adocker.ui.main.setting.voice.VoiceActivity;
import com.ixvirex.adocker.ui.main.setting.whitelist.CleanWhiteListActivity;
import com.ixvirex.adocker.ui.guide.GuideActivity;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.setting.location.LocationSettingActivity;
import com.ixvirex.adocker.ui.main.setting.location.address.LocationAddressActivity;
import com.ixvirex.adocker.ui.main.setting.location.address.editor.EditorDialogFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationAdjustDialogFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.LocationMarkerActivity;
import com.ixvirex.adocker.ui.main.setting.location.marker.settings.clockin.AssistLocationSetFragment;
import com.ixvirex.adocker.ui.main.setting.location.marker.settings.location.LonAndLatSetFragment;
import com.ixvirex.adocker.ui.main.setting.cameradisguise.camera.CameraActivity;
import com.ixvirex.adocker.ui.main.setting.darkmode.DarkModeActivity;
import com.ixvirex.adocker.ui.main.setting.disguise.SeparationDisguiseActivity;
import com.ixvirex.adocker.ui.main.setting.disguise.settings.DisguiseDialogFragment;
import com.ixvirex.adocker.ui.main.setting.lock.LockActivity;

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

import dagger.Component;

/**
 * Because it is a scoped component depending on a Singleton-scoped one, it must carry a different
 * scope. Any binding scoped with ActivityScope is created once per UiInjector instance, and
 * bindings marked with another scope cannot be installed here. Only AppComponent's provision
 * methods cross over: the ForApplication Context, the Application and the shared UserSession. Any
 * other type a screen injects must come from ActivityModule or an Inject constructor. The
 * generated builder needs the AppComponent instance before building.
 */
@ActivityScope
@Component(
        dependencies = { AppComponent.class },
        modules = { ActivityModule.class }
)
public interface UiInjector {

    // Each inject method fills the Inject-annotated fields and methods of the instance it
    // receives, resolved against the parameter's declared type. Passing a subclass injects only
    // the members that this type and its superclasses declare, so a new subclass needs its own
    // method here.
    void injectSplash(SplashActivity activity);

    void injectGuide(GuideActivity activity);

    void injectMain(MainActivity activity);


    // Fragments and dialog fragments use the same component as activities. They share
    // ActivityScope objects with their host only when injected through the same UiInjector
    // instance.
    void injectHome(HomeFragment fragment);

    void injectListApp(ListAppActivity activity);

    void injectPersonalCenter(PersonalCenterFragment fragment);

    void injectMoreSetting(MoreSettingActivity activity);

    void injectAccountSecurity(AccountSecurityActivity activity);

    void injectVerifyPhoneNumber(VerifyPhoneNumberActivity activity);

    void injectBuyVip(BuyVipActivity activity);

    void injectPraise(PraiseActivity activity);

    void injectShare(ShareActivity activity);

    void injectAbout(AboutActivity activity);

    void injectBackupAndRecovery(BackupAndRecoveryActivity activity);

    void injectVoice(VoiceActivity activity);

    void injectCleanWhiteList(CleanWhiteListActivity activity);

    void injectUpgrade(UpgradeActivity activity);

    void injectBindInviteCodeDialog(BindInviteCodeDialogFragment fragment);

    void injectLoginDialog(LoginDialogFragment fragment);

    void injectDevelop(DevelopActivity activity);

    // Injects PiracyActivity. The method name does not mirror the class name, so search by
    // parameter type when locating callers.
    void injectDop(PiracyActivity activity);

    void injectSeparationOpening(SeparationOpeningActivity activity);

    void injectVirtualAppLaunchFailedDialog(VirtualAppLaunchFailedDialog fragment);

    // The location screens, address editor, adjust dialog and marker setting fragments all resolve
    // from here. A type injected by several of them therefore needs one binding in this graph, not
    // one per screen.
    void injectLocationSetting(LocationSettingActivity activity);

    void injectLocationAddress(LocationAddressActivity activity);

    void injectEditorDialog(EditorDialogFragment fragment);

    void injectLocationMarker(LocationMarkerActivity activity);

    void injectLocationAdjustDialog(LocationAdjustDialogFragment fragment);

    void injectAssistLocationSet(AssistLocationSetFragment fragment);

    void injectLonAndLatSet(LonAndLatSetFragment fragment);

    void injectLock(LockActivity activity);

    void injectDarkMode(DarkModeActivity activity);

    void injectDisguiseDialog(DisguiseDialogFragment fragment);

    void injectSeparationDisguise(SeparationDisguiseActivity activity);

    void injectCamera(CameraActivity activity);

    void injectSeparationSetting(SeparationSettingActivity activity);

    void injectNotificationManager(NotificationManagerActivity activity);


    // Adding a new screen means adding its own method here, because Dagger only injects types that
    // a component method names.
    void injectAddVoiceChangeApp(AddVoiceChangeAppActivity activity);

    void injectAppStorageInfo(AppStorageInfoActivity activity);

    void injectBackupDialog(BackupDialogFragment fragment);

    void injectBatchUninstall(BatchUninstallActivity activity);

    void injectBrand(BrandActivity activity);

    void injectBrandExperience(BrandExperienceActivity activity);

    void injectCameraDisguise(CameraDisguiseActivity activity);

    void injectChooseLockPattern(ChooseLockPatternActivity activity);

    void injectCleanup(CleanupActivity activity);

    void injectCommonDeviceParam(CommonDeviceParamActivity activity);

    void injectConfirmLockPattern(ConfirmLockPatternActivity activity);

    void injectDepthSimulator(DepthSimulatorActivity activity);

    void injectPasswordSecurity(PasswordSecurityActivity activity);

    void injectPermissionCheck(PermissionCheckActivity activity);

    void injectPluginPermissionCheck(PluginPermissionCheckActivity activity);

    void injectRedPacket(RedPacketAcitivity activity);

    void injectStorageManagement(StorageManagementActivity activity);

    void injectTracelessListApp(TracelessListAppActivity activity);

    void injectWeb(WebActivity activity);
}
