/*
 * Presenter that the login dialog gets by injection; it adds no behaviour of its own and passes
 * the user session, scheduler provider and disposable set straight to BasePresenter.
 */
package app.client.core.ui.main.login;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Presenter of the login dialog: the login modes send their requests and reports through it.
 */
public class LoginDialogPresenter<V extends LoginContract.LoginView> extends BasePresenter<V>
        implements LoginContract.LoginPresenter<V> {

    /**
     * Constructor injection lets the dependency graph build it without a provider method.
     */
    @Inject
    public LoginDialogPresenter(UserSession dataManager, SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
