/*
 * Turns a login mode's finish callback into a call of the static onLoginClosed on the dialog
 * passed at construction.
 */
package app.client.core.ui.main.login;

import com.ixvirex.adocker.ui.main.login.LoginDialogFragment;

import app.ui.base.mvp.BaseMvpDelegate;

/**
 * A login mode finished (logged in, or the user left the one-key page): the dialog closes.
 */
public class LoginViewAdapter implements BaseMvpDelegate.Callback {

    /**
     * The dialog that will be closed; it is held for as long as the callback lives.
     */
    private final LoginDialogFragment dialog;

    public LoginViewAdapter(LoginDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LoginDialogFragment.onLoginClosed(dialog);
    }
}
