package app.di.component;

import app.dialog.VirtualAppLaunchFailedDialog;
import com.ixvirex.adocker.app.di.ActivityScope;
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

import dagger.Component;

@ActivityScope
@Component(
        dependencies = { AppComponent.class },
        modules = { ActivityModule.class }
)
public interface UiInjector {

    // Each method fills the @Inject fields and methods of exactly its parameter type and that
    // type's superclasses. If a subclass is passed, its own injected members stay null. A new
    // screen subclass therefore needs its own method here.
    void injectSplash(SplashActivity activity);

    // Every listed type must have all of its injected members satisfiable from this graph. One
    // missing binding stops the whole component from building, not just that screen.

    // Fragments go through the same component type as activities. A fragment injected by a
    // separately built instance gets its own copies of activity-scoped bindings.
    void injectHome(HomeFragment fragment);

    void injectListApp(ListAppActivity activity);

    void injectPersonalCenter(PersonalCenterFragment fragment);

    void injectMoreSetting(MoreSettingActivity activity);

    void injectAccountSecurity(AccountSecurityActivity activity);

    void injectVerifyPhoneNumber(VerifyPhoneNumberActivity activity);

    void injectAbout(AboutActivity activity);

    void injectUpgrade(UpgradeActivity activity);

    void injectBindInviteCodeDialog(BindInviteCodeDialogFragment fragment);

    void injectDevelop(DevelopActivity activity);

    // The method name does not follow the type name. Callers must use injectDop to fill
    // PiracyActivity.
    void injectDop(PiracyActivity activity);

    void injectSeparationOpening(SeparationOpeningActivity activity);

    // The parameter is named fragment, but only members declared on VirtualAppLaunchFailedDialog
    // and its supertypes are filled.
    void injectVirtualAppLaunchFailedDialog(VirtualAppLaunchFailedDialog fragment);

}
