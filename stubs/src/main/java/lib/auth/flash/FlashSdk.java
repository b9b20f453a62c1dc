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

    public void setAuthConfig(i.i.a.i.c_2 config) {
    }

    /** No auth page opens: the open result answers not supported and no token follows. */
    public void openAuth(boolean finishOnAuth, ResultListener openListener, ResultListener tokenListener) {
        openListener.onResult(NOT_SUPPORTED, "one-key login not supported");
    }

    /** No auth page, so no page actions are ever reported. */
    public void setActionListener(i.i.a.h.a_2 listener) {
    }

    public void finishAuth() {
    }
}
