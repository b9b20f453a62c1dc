/*
 * Wraps the Umeng start-up calls. initUmeng configures the common SDK with the app key, channel
 * and secret that CommonUtils reads. registerPush asks the push agent for a device token and only
 * logs the outcome. configureShareSdk sets up the WeChat platform. No state is kept here.
 */
package app.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.socialize.PlatformConfig;

import app.logging.Logger;
import app.util2.CommonUtils;

/**
 * Umeng analytics, push and share: started after the privacy declaration is agreed (and in the
 * push channel process).
 */
public final class SdkInitializer {
    private static final String TAG = "SdkInitializer";

    private SdkInitializer() {
    }

    /**
     * The device type is always the phone type.
     */
    public static void initUmeng(Context context) {
        UMConfigure.init(context, CommonUtils.getUmengAppKey(context), CommonUtils.getChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE, CommonUtils.getUmengSecret(context));
    }

    /** No SDK logging in a release build. */
    public static void resetConfig() {
        UMConfigure.setLogEnabled(false);
    }

    public static void registerPush(Context context) {
        // Registration completes asynchronously; the token is logged and not stored anywhere here.
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.info(TAG, "push registered %s", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Logger.warn(TAG, "push register failed %s %s", code, message);
            }
        });
    }

    /** WeChat is the platform shared to. */
    public static void configureShareSdk() {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }
}
