/*
 * Presenter for the longitude and latitude screen that adds no behaviour to BasePresenter. It only
 * forwards its three injected dependencies to the base constructor, so that Dagger can build it.
 */
package app.ui.location.lonlat;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LonAndLatPresenter<V extends LonAndLatContract.View> extends BasePresenter<V> implements
        LonAndLatContract.Presenter<V> {

    @Inject
    public LonAndLatPresenter(UserSession dataManager,
                                 SchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
