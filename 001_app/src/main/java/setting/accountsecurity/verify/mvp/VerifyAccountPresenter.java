/*
 * Presenter for the verify screen that adds nothing to the base presenter and only forwards its
 * session, scheduler provider and disposable container to the base constructor.
 */
package setting.accountsecurity.verify.mvp;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class VerifyAccountPresenter<V extends VerifyContract.VerifyMvpView> extends BasePresenter<V>
        implements VerifyContract.VerifyMvpPresenter<V> {
    private static final String TAG = "VerifyAccountPresenter";

    /**
     * Injectable constructor; the generated factory calls it from newInstance.
     */
    @Inject
    public VerifyAccountPresenter(UserSession dataManager,
                                  SchedulerProvider schedulerProvider,
                                  CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
