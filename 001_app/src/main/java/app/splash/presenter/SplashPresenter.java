/*
 * Splash-screen presenter that reads the stored night-mode setting and reports a Separation event.
 * reportSeparation returns early until the welcome-dialog flag is done. It then substitutes a
 * default Separation for null, stamps the VIP state, and sends the event through the base class's
 * reportEvent.
 */
package app.splash.presenter;

import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.data.network.model.common.Separation;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import store.flags.FlagStore;

import javax.inject.Inject;

public class SplashPresenter<V extends SplashContract.View>
    extends BasePresenter<V>
    implements SplashContract.Presenter<V> {
  private static final String TAG = "SplashPresenter";

  @Inject
  public SplashPresenter(UserSession dataManager,
                         SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void attachView(V view) {
    // Only delegates to the base attach.
    super.attachView(view);
  }

  @Override
  public int getUiMode() {
    return getDataManager().getUiMode();
  }

  @Override
  public void reportSeparation(Separation separation) {
    if (!FlagStore.isDone("show_welcome_dialog")) {
      return;
    }

    if (separation == null) {
      separation = Separation.makeDefaultSeparation();
    }

    // VIP state is written as an int, 1 when isVip() is true and 0 otherwise, overwriting any
    // value the caller set.
    separation.setVip(isVip() ? 1 : 0);
    reportEvent(new ReportEventRequest("Separation",
        3, separation));
  }
}
