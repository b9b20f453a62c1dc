/*
 * Presenter for the about screen that only forwards its session, scheduler provider and disposable
 * container to the base presenter.
 */
package setting.about.mvp;

import android.content.Context;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class AboutPresenter<V extends AboutContract.AboutMvpView> extends BasePresenter<V> implements AboutContract.AboutMvpPresenter<V> {

  @Inject
  public AboutPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  /**
   * This empty body replaces the supertype's context attach, so attaching a context runs nothing
   * here.
   */
  @Override
  public void onAttach(Context context) {

  }
}
