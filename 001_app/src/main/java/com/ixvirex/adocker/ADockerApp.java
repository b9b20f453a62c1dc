/*
 * Sets up the application object, with work split by process type. attachBaseContext records the
 * singleton instance and starts VirtualAppManager before onCreate runs. onCreate then passes
 * VirtualAppManager a callback with one setup method for each kind of process. In the matching
 * main process, that callback builds the Dagger component and injects dataManager. It calls
 * initSdks only after the flag "show_welcome_dialog" is done, so the static accessors depend on
 * that order.
 */
package com.ixvirex.adocker;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.fenvezo.polyunion.view.AdView;
import com.fenvezo.polyunion.view.InitSDKConfig;
import com.ixvirex.adocker.data.model.user.User;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;

import io.github.inflationx.viewpump.ViewPump;
import data.manager.UserSession;
import app.di.component.AppComponent;
import app.di.component.DaggerAppComponent;
import com.ixvirex.adocker.app.di.module.AppModule;
import app.upgrade.check.UpgradeManager;
import lib.app.core.feature.virtual.delegate.AppCallbackImpl;
import lib.app.core.feature.virtual.delegate.AppRequestListenerImpl;
import lib.app.core.feature.virtual.delegate.ComponentDelegateImpl;
import lib.app.core.feature.virtual.delegate.PhoneInfoDelegateImpl;
import lib.app.core.feature.virtual.delegate.TaskDescriptionDelegateImpl;
import lib.app.core.feature.virtual.delegate.UiCallbackImpl;
import lib.app.core.feature.virtual.handler.CrashHandlerImpl;
import app.util2.CommonUtils;
import app.analytics.SdkInitializer;
import app.config.AppConfigLoader;
import app.config.AppWhiteList;
import app.config.DeviceHelper;
import lib.app.core.util.push.UmengPushSdk;
import lib.app.core.util.report.ReportHelper;
import lib.app.core.util.startup.AppStartup;
import app.virtual.manager.VirtualAppManager;
import app.virtual.permission.AppPermissions;
import lib.app.core.virtual.client.ipc.ProcessFilter;
import app.logging.Logger;
import lib.auth.flash.FlashSdk;
import lib.init.StartupInit;
import store.flags.FlagStore;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import javax.inject.Inject;


public class ADockerApp extends MultiDexApplication
{
    public static final String TAG = "ADockerApp";

    /**
     * Assigned in attachBaseContext, so getApp returns null to anything that runs earlier in the
     * process.
     */
    private static ADockerApp instance;

    /**
     * Filled by injectApp only in the process whose name equals AppPermissions.mainProcessName,
     * and stays null in every other process.
     */
    @Inject
    public UserSession dataManager;

    /**
     * Set through assignInjector in onMainProcess, and null elsewhere.
     */
    private AppComponent injector;

    public static AppComponent injectorOf(ADockerApp app) {
        return app.injector;
    }

    /**
     * Returns the component it stores, so a caller can chain on the result.
     */
    public static AppComponent assignInjector(ADockerApp app, AppComponent injector) {
        app.injector = injector;
        return injector;
    }


    /**
     * 获取当前用户
     *
     * @return User
     */
    public static User getCurrentUser()
    {
        // Goes through getApp, so a call made before attachBaseContext sets instance throws
        // NullPointerException rather than returning null.
        UserSession userSession = ADockerApp.getApp().dataManager;
        if (userSession != null) {
            return userSession.getUser();
        }
        // Returned in processes where injection never ran, and in the main process before
        // injection.
        return null;
    }

    /**
     * 初始化SDK
     */
    public static void initSdks()
    {
        // Every step reads getApp, and the config loads read getDataManager, so injection must
        // have run first; with dataManager null the config loads throw NullPointerException.
        UmengPushSdk.init(ADockerApp.getApp());
        AppConfigLoader.initStorage(ADockerApp.getApp());
        AppConfigLoader.loadConfig(ADockerApp.getApp().getDataManager().getAppConfig());
        AppWhiteList.setPackages(ADockerApp.getApp().getDataManager().getApp32AppConfig());
        ReportHelper.init(getApp(), DeviceHelper.getReportKey());
        // init shanyan
        FlashSdk.getInstance().setDebug(false);
        // The callback only logs code and result, and nothing below depends on them.
        FlashSdk.getInstance().init(ADockerApp.getApp(), "YOUR_SHANYAN_APP_ID",
                (code, result) -> Logger.debug("ADocker", "shanyan init code=" + code + "result==" + result));

        Bugly.setAppChannel(getApp(), DeviceHelper.getChannel());
        // Both Beta flags are set before Bugly.init so they are already in place when it starts.
        Beta.autoInit = false;
        Beta.autoCheckUpgrade = false;
        Bugly.init(getApp(), "YOUR_BUGLY_APP_ID", false);

        // Called for its effect of creating or fetching the singleton, which onTerminate later
        // releases.
        UpgradeManager.getInstance();
        // onChannelProcess repeats the initUmeng and registerPush pair from this sequence.
        SdkInitializer.initUmeng(ADockerApp.getApp());
        SdkInitializer.resetConfig();
        SdkInitializer.registerPush(ADockerApp.getApp());
        SdkInitializer.configureShareSdk();

        // alibaba sdk
        FeedbackAPI.init(getApp(), "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");

        // fenvezo polyunion ad sdk
        AdView.initSDK(ADockerApp.getApp(), new InitSDKConfig.Builder().AppId("YOUR_FENVEZO_APP_ID").build());
    }

    public static ADockerApp getApp()
    {
        return instance;
    }

    private void configureStrictMode() {
        // The thread policy only logs, while the VM policy also kills the process when it finds a
        // leaked SQLite object.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    @Override
    public void attachBaseContext (Context base)
    {
        super.attachBaseContext(base);

        // instance is assigned after this call, so getApp would return null inside it.
        AppStartup.prepare();

        // 初始化ADocker模块
        instance = this;

        // Both static flags are set before startup so VirtualAppManager already sees them when it
        // starts.
        AppPermissions.skipCheck = true;
        AppPermissions.isDebug = false;
        // Any Throwable from startup is printed and swallowed, so onCreate still runs even if
        // startup failed.
        try {
            VirtualAppManager.get().startup(base);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public AppComponent getInjector() {
        return injector;
    }

    /**
     * Null until onMainProcess injects, and always null in other processes.
     */
    public UserSession getDataManager() {
        return dataManager;
    }

    public void setInjector(AppComponent injector) {
        this.injector = injector;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Runs for every process type; onMainProcess initialises FlagStore again with the
        // application context before it reads the agreement flag.
        FlagStore.init(this);

        final VirtualAppManager virtualAppManager = VirtualAppManager.get();
        virtualAppManager.initialize(new VirtualAppManager.ProcessCallback()
        {
            @Override
            public void onChannelProcess()
            {
                // Only the Umeng and push steps of initSdks run in this process, and none of the
                // other SDKs start here.
                Logger.info("ADocker", "channel process init");
                // 重新初始化Umeng和推送
                SdkInitializer.initUmeng(ADockerApp.getApp());
                SdkInitializer.registerPush(ADockerApp.getApp());
            }

            @Override
            public void onMainProcess()
            {

                // onMainProcess can also run in a process whose name differs from the main process
                // name. That process returns here, so its injector and dataManager stay null.
                if (!AppPermissions.mainProcessName.equals(VirtualAppManager.get().getProcessName())) {
                    Logger.info("ADocker", "The Process is 64Bit process,we not to init it");
                    return;
                }

                // The ViewPump font interceptor is installed only in the main process, so views in
                // other processes don't get the fontPath attribute applied.
                ViewPump.init(ViewPump.builder()
                        .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                        .build());

                // The component wraps an AppModule over this application and must be stored before
                // injectorOf reads it on the next step.
                ADockerApp.assignInjector(ADockerApp.this,
                        DaggerAppComponent
                            .builder()
                            .setAppModule(new AppModule(ADockerApp.this))
                            .build());
                // This fills dataManager. Until it runs, getCurrentUser returns null and
                // getDataManager returns null.
                ADockerApp.injectorOf(ADockerApp.this).injectApp(ADockerApp.this);
                StartupInit.init(ADockerApp.this.getApplicationContext());
                // preInit runs whether or not the flag is done, while the full Umeng
                // initialisation waits for initSdks.
                UMConfigure.preInit(ADockerApp.getApp(), CommonUtils.getUmengAppKey(ADockerApp.getApp()),
                        CommonUtils.getChannel(ADockerApp.getApp()));
                FlagStore.init(ADockerApp.this.getApplicationContext());
                // On a first launch the flag is not done, so this method returns after preInit,
                // and the SDKs in initSdks stay uninitialised until something marks the flag and
                // calls initSdks.
                boolean isUserAgreement = FlagStore.isDone("show_welcome_dialog");
                if (!isUserAgreement) {
                    return;
                }
                initSdks();
            }

            @Override
            public void onServerProcess()
            {
                // Installs the request listener and app callback, then makes a fixed list of eight
                // outside packages visible; that list exists only in these calls.
                virtualAppManager.setAppRequestListener(new AppRequestListenerImpl(ADockerApp.this));
                virtualAppManager.setAppCallback(new AppCallbackImpl());
                virtualAppManager.addVisibleOutsidePackage("com.tencent.mobileqq");
                virtualAppManager.addVisibleOutsidePackage("com.tencent.mobileqqi");
                virtualAppManager.addVisibleOutsidePackage("com.tencent.minihd.qq");
                virtualAppManager.addVisibleOutsidePackage("com.tencent.qqlite");
                virtualAppManager.addVisibleOutsidePackage("com.facebook.katana");
                virtualAppManager.addVisibleOutsidePackage("com.whatsapp");
                virtualAppManager.addVisibleOutsidePackage("com.tencent.mm");
                virtualAppManager.addVisibleOutsidePackage("com.immomo.momo");
            }

            @Override
            public void onVirtualProcess()
            {
                // A process that ProcessFilter marks as skipped receives none of the five
                // delegates below.
                if (ProcessFilter.get().isSkipped(VirtualAppManager.get().getProcessName())) {
                    return;
                }
                virtualAppManager.setComponentDelegate(new ComponentDelegateImpl());
                virtualAppManager.setPhoneInfoDelegate(new PhoneInfoDelegateImpl());
                virtualAppManager.setTaskDescriptionDelegate(new TaskDescriptionDelegateImpl());
                virtualAppManager.setUiCallback(new UiCallbackImpl());
                virtualAppManager.setCrashHandler(new CrashHandlerImpl());
            }
        });
    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on production devices, so this release normally runs
        // only under emulation.
        UpgradeManager.getInstance().release();
        super.onTerminate();
    }
}
