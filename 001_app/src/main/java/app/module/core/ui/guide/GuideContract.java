/*
 * Pairs the guide screen with its presenter: the presenter builds one page view per image and
 * hands both to the view in a single call, to be paired by index.
 */
package app.module.core.ui.guide;

import android.widget.ImageView;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * The first-launch guide: a row of pages, the last one with the start button.
 */
public interface GuideContract {

    interface View extends BaseView {
        /** One page per image; pages.get(i) shows images[i]. */
        void showPages(java.util.List<ImageView> pages, int[] images);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void loadData();
    }
}
