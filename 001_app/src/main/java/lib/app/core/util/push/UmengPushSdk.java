package lib.app.core.util.push;

import android.content.Context;

import com.umeng.message.PushAgent;

import app.util2.CommonUtils;

/**
 * Sets the push SDK up with the app's key and message secret (manifest meta-data).
 */
public final class UmengPushSdk {

    private UmengPushSdk() {
    }

    public static void init(Context context) {
        PushAgent.setup(context, CommonUtils.getUmengAppKey(context), CommonUtils.getUmengSecret(context));
    }
}
