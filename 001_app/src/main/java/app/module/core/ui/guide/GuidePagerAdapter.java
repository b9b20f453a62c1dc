/*
 * Feeds a fixed set of prebuilt page views to a ViewPager, setting each page's image when it is
 * attached and detaching it when the pager drops it.
 */
package app.module.core.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Shows images[i] on pages.get(i).
 */
public class GuidePagerAdapter extends PagerAdapter {
    /**
     * Must hold at least images.length views, because getCount reads the array while
     * instantiateItem indexes this list by the same position.
     */
    private final List<ImageView> pages;
    private final int[] images;

    public GuidePagerAdapter(List<ImageView> pages, int[] images) {
        this.pages = pages;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works as the test because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = pages.get(position);
        page.setImageResource(images[position]);
        // Page views are reused, not recreated, so a view can be added again only after
        // destroyItem has removed it, since a view has one parent.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
