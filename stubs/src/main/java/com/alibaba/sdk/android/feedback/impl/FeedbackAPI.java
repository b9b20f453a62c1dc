// Stand-in for the Alibaba Cloud feedback SDK (not served here): the feedback service is not
// supported, so no page opens and the unread count answers an error.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    /**
     * Keeps nothing; the SDK's init sets feedback up with this key and secret.
     */
    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void setUserNick(String nick) {
    }

    public static void openFeedbackActivity() {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onError(-1, "feedback not supported");
    }
}
