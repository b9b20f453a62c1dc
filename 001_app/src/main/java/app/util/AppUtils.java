/*
 * Static helpers for deferred work, main-thread posting, dp conversion and sleeping.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import org.jdeferred2.android.AndroidDeferredManager;

public class AppUtils {
  private static final AndroidDeferredManager deferredManager = new AndroidDeferredManager();
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static AndroidDeferredManager getDeferredManager() {
    return deferredManager;
  }

  /**
   * Truncates toward zero: 10 dp at density 2.75 gives 27.5 and returns 27.
   */
  public static int dpToPx(Context context, int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  public static void post(Runnable runnable) {
    mainHandler.post(runnable);
  }

  public static void postDelayed(long delayInMs, Runnable runnable) {
    mainHandler.postDelayed(runnable, delayInMs);
  }

  /**
   * An interrupt is printed and swallowed, so the sleep can end early without the caller knowing.
   */
  public static void sleep(long timeInMs) {
    try {
      Thread.sleep(timeInMs);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

}
