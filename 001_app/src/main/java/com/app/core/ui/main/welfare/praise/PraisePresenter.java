/*
 * Loads and uploads review screenshots through the data manager on the io scheduler and hands the
 * results to the view on the main thread. Each request shows the progress dialog first. The
 * matching handler dismisses it and then sets the page to PraiseActivity (campaign) or Verity
 * (under review). Every subscription goes into the shared disposables so it ends with the
 * presenter, and each handler returns early when the view has already detached.
 */
package com.app.core.ui.main.welfare.praise;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.ixvirex.adocker.data.network.model.GetPraiseImageResponse;
import com.ixvirex.adocker.data.network.model.common.Response;
import com.ixvirex.adocker.ui.main.welfare.praise.PraiseActivity;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import app.data.network.api.ApiServiceImpl;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A user who uploaded no screenshot sees the campaign; one who did sees the review state and the
 * last screenshot uploaded.
 */
public class PraisePresenter<V extends PraiseContract.PraiseView> extends BasePresenter<V> implements PraiseMvpPresenter<V> {

    @Inject
    public PraisePresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadPraiseInfo(Context context) {
        // A logged-out user gets the campaign state at once, with no request and no progress
        // dialog.
        if (!isLoggedIn()) {
            getView().updatePraiseState(PraiseActivity.PraiseState.PraiseActivity);
            return;
        }
        getView().showProgressDialog();
        getDisposables().add(getDataManager().getUploadedImage()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onImagesLoaded, this::onError));
    }

    @Override
    public void uploadPraiseImage(File file) {
        getView().showProgressDialog();
        getDisposables().add(getDataManager().uploadImage(file)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onUploaded, this::onError));
    }

    private void onImagesLoaded(GetPraiseImageResponse response) {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissProgress();
        List<String> images = response.getData();
        // A failed response, a missing list and an empty list all fall back to the campaign state.
        if (!response.isSuccess() || images == null || images.isEmpty()) {
            getView().updatePraiseState(PraiseActivity.PraiseState.PraiseActivity);
            return;
        }
        getView().updatePraiseState(PraiseActivity.PraiseState.Verity);
        // Only the last entry is shown, e.g. with three entries images.get(2); its relative path
        // is appended to the API base URL.
        getView().showPraiseImage(ApiServiceImpl.getBaseUrl() + images.get(images.size() - 1));
    }

    private void onUploaded(Response response) {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissProgress();
        if (response.isSuccess()) {
            getView().updatePraiseState(PraiseActivity.PraiseState.Verity);
        } else {
            // The server's own message is shown and the page state stays as it was.
            getView().showErrorMessage(response.getMessage());
        }
    }

    private void onError(Throwable throwable) {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissProgress();
        // Other throwables only dismiss the progress dialog; no message is shown for them.
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }
}
