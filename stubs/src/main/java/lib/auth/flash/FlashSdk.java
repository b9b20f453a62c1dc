// Stand-in for the one-key (carrier) login SDK (not served here): one-key login is not supported,
// so init and prefetch answer a failure code and the app falls back to phone login.
package lib.auth.flash;

import android.content.Context;

public class FlashSdk {
    public static final int NOT_SUPPORTED = -1;

    public interface ResultListener {
        void onResult(int code, String result);
    }

    private static final FlashSdk INSTANCE = new FlashSdk();

    public static FlashSdk getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, ResultListener listener) {
        listener.onResult(NOT_SUPPORTED, "one-key login not supported");
    }

    public void prefetch(ResultListener listener) {
        listener.onResult(NOT_SUPPORTED, "one-key login not supported");
    }
}
