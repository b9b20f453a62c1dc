/*
 * Forwards the phone verifier's dismissal to the login dialog's static onLoginViewsUpdate, passing
 * the dialog it was built with.
 */
package app.client.core.ui.main.login;

import com.ixvirex.adocker.ui.main.login.LoginDialogFragment;

import ui.login.mode.PhoneVerifier;

/**
 * Huawei ID login did not log in: the dialog shows its login methods again.
 */
public class LoginCallback implements PhoneVerifier.DismissListener {

    /**
     * The dialog this callback updates, fixed at construction.
     */
    private final LoginDialogFragment dialog;

    public LoginCallback(LoginDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        LoginDialogFragment.onLoginViewsUpdate(dialog);
    }
}
