/*
 * Declares what the review reward presenter sets on its page: the screenshot URL to show and the
 * page state.
 */
package com.app.core.ui.main.welfare.praise;

import com.ixvirex.adocker.ui.main.welfare.praise.PraiseActivity;

import app.ui.mvp.view.BaseView;

/**
 * Review reward page.
 */
public interface PraiseContract {

    interface PraiseView extends BaseView {
        void showPraiseImage(String imageSrc);

        void updatePraiseState(PraiseActivity.PraiseState state);
    }
}
