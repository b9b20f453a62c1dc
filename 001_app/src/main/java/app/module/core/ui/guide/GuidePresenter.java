/*
 * Builds the guide's pages: one empty ImageView per drawable in IMAGES. It then passes the views
 * and that same array to the view, which pairs them by index.
 */
package app.module.core.ui.guide;

import android.widget.ImageView;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.mvp.presenter.BasePresenter;
import app.util2.SchedulerProvider;
import data.manager.UserSession;
import io.reactivex.disposables.CompositeDisposable;

public class GuidePresenter<V extends GuideContract.View> extends BasePresenter<V>
        implements GuideContract.Presenter<V> {

    private static final int[] IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2,
            R.drawable.guide_page_3};

    @Inject
    public GuidePresenter(UserSession dataManager, SchedulerProvider schedulerProvider,
                          CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadData() {
        List<ImageView> pages = new ArrayList<>();
        // The loop only counts the images, so the page list ends up exactly as long as IMAGES,
        // which the adapter's index pairing needs.
        for (int ignored : IMAGES) {
            // Views use the application context from ADockerApp. CENTER_CROP scales each image to
            // fill the page and crops what overflows.
            ImageView page = new ImageView(ADockerApp.getApp());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(page);
        }
        getView().showPages(pages, IMAGES);
    }
}
