/*
 * Loads the user's invite information for the share screen as soon as the presenter is attached.
 * onAttach calls requestInviteInfo, which shows a progress dialog, fetches the data on the io
 * scheduler with the data manager's auth headers, and delivers it on the ui scheduler. Success
 * shows the data and then hides the progress; failure hides the progress and passes network errors
 * on. The subscription joins the base class's disposables.
 */
package app.share.presenter;

import android.content.Context;

import com.ixvirex.adocker.data.network.model.InviteUserInfoResponse;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;
import com.androidnetworking.error.ANError;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SharePresenter<V extends ShareContract.View>
    extends BasePresenter<V>
    implements ShareContract.Presenter<V> {
  private static final String TAG = "SharePresenter";

  @Inject
  public SharePresenter(UserSession dataManager,
                        SchedulerProvider schedulerProvider,
                        CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  private void onInviteSuccess(InviteUserInfoResponse resp) throws Exception {
    // The response can arrive after the view has detached, and this check keeps getView() from
    // being used with no view.
    if (!isViewAttached()) {
      return;
    }

    getView().showInviteInfo(resp);
    getView().dismissProgress();
  }

  private void onInviteError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }
    getView().dismissProgress();

    // Only ANError errors reach handleApiError. Any other error just hides the progress.
    if (throwable instanceof ANError) {
      handleApiError((ANError) throwable);
    }
  }

  /**
   * Uses getView() without a check, unlike the two callbacks, so it expects a view to be attached
   * when it runs.
   */
  private void requestInviteInfo() {
    getView().showProgressDialog();
    getDisposables().add(getDataManager().getInviteUserInfo(getDataManager().getAuthHeaders())
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(resp -> onInviteSuccess(resp),
            err -> onInviteError(err))
    );
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Runs once per attach, so attaching again starts a new request and shows the progress dialog
    // again.
    requestInviteInfo();
  }
}
