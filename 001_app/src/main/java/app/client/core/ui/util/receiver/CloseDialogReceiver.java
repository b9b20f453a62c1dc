/*
 * Reacts to the system's close-dialogs broadcast by dismissing the progress and VIP dialogs of the
 * receiving context, when that context is a BaseView.
 */
package app.client.core.ui.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.mvp.view.BaseView;

/**
 * Registered by a screen while it is started: when the system closes its dialogs (Home, recent
 * apps), the screen's own progress and VIP dialogs close too.
 */
public class CloseDialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a context that is not a BaseView, is ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && context instanceof BaseView) {
            ((BaseView) context).dismissProgress();
            ((BaseView) context).dismissVipDialog();
        }
    }
}
