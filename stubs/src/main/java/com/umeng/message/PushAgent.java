// Stand-in for the Umeng push SDK (not served here): no push channel is opened.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public static void setup(Context context, String appKey, String messageSecret) {
    }

    /** No push channel here: registration fails. */
    public void register(UPushRegisterCallback callback) {
        // Fails before register returns; the real SDK answers later.
        callback.onFailure("-1", "push not supported");
    }
}
