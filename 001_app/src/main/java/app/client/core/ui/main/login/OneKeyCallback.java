/*
 * Adapter from the one-key login mode's dismiss listener to the dialog's static
 * onLoginViewsRefresh, so the dialog redraws its other login choices.
 */
package app.client.core.ui.main.login;

import com.ixvirex.adocker.ui.main.login.LoginDialogFragment;

import ui.login.mode.OneKeyLoginMode;

/**
 * One-key login gave up or was switched away from: the dialog shows its other login methods.
 */
public class OneKeyCallback implements OneKeyLoginMode.LoginDismissListener {

    /**
     * The dialog to refresh, fixed when the callback is created.
     */
    private final LoginDialogFragment dialog;

    public OneKeyCallback(LoginDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        LoginDialogFragment.onLoginViewsRefresh(dialog);
    }
}
