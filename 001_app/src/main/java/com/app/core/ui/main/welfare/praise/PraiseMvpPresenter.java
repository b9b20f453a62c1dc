/*
 * Declares the review reward presenter's two requests: loading the current state and uploading a
 * screenshot file, each answered on the PraiseView.
 */
package com.app.core.ui.main.welfare.praise;

import android.content.Context;

import java.io.File;

import app.ui.mvp.presenter.MvpPresenter;

public interface PraiseMvpPresenter<V extends PraiseContract.PraiseView> extends MvpPresenter<V> {
    /**
     * Reports the page state and the uploaded screenshot, if any.
     */
    void loadPraiseInfo(Context context);

    void uploadPraiseImage(File file);
}
