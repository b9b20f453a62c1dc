/*
 * Holds, for one app in addApps, whether it was installed and its target user.
 */
package app.ui.listapp;

public class InstallState {
    boolean installed;
    public final ListAppPresenter presenter;
    int userId;

    public InstallState(ListAppPresenter presenter) {
        this.presenter = presenter;
    }
}
