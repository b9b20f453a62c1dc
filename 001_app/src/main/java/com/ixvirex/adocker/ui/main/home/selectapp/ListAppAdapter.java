/*
 * Feeds a multi-type list of headers, installable apps and native ads to a recycler view, and in
 * batch mode lets the user pick apps with per-app counts up to a shared total. convert renders
 * each row by its item type. In batch mode the add and remove icons call addApp and removeApp,
 * which change an item's count and the running selectedCount, refresh the whole list and report
 * the total through OnCountChangedListener. setBatchMode switches modes and, when leaving batch
 * mode, zeroes the counts. Ad rows register the row as the ad's clickable area, and download ads
 * attach a listener that relabels the download button as the download progresses.
 */
package com.ixvirex.adocker.ui.main.home.selectapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.listener.FenveZoAppDownloadListener;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.IndexAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.graphics.drawable.Drawable;
import app.util2.CommonUtils;
import app.shared.core.util.common.ResourceUtils;
import app.shared.core.util.common.AppIconLoader;
import app.shared.core.util.common.ToastUtils;
import app.logging.Logger;

import java.util.List;

import app.shared.core.util.common.DensityUtils;

/**
 * 应用列表app
 */
public class ListAppAdapter extends BaseMultiItemQuickAdapter<IndexAppInfo, BaseViewHolder> {
    /**
     * Receives the new selected total after adds and removes, so it must be set before any
     * batch-mode tap reaches addApp or removeApp.
     */
    private OnCountChangedListener countListener;
    private boolean batchMode = false;
    /**
     * Caps the sum of all item counts, not the number of distinct apps: picking one app nine times
     * uses up the whole limit.
     */
    private static final int MAX_SELECT_COUNT = 9;
    /**
     * Sum of the counts of all items, kept in step with those counts by addApp, removeApp and
     * setBatchMode.
     */
    private int selectedCount = 0;
    /**
     * Separate from the list passed to the constructor; setBatchMode resets counts only on a list
     * set through setAppList.
     */
    private List<IndexAppInfo> appList;

    public ListAppAdapter(List<IndexAppInfo> appList) {
        super(appList);
        // Each item type maps to the layout inflated for its rows; types 0 and 2 share one header
        // layout and are filled the same way in convert.
        addItemType(0, R.layout.add_app_list_item_head);
        addItemType(1, R.layout.add_app_list_item);
        addItemType(2, R.layout.add_app_list_item_head);
        addItemType(3, R.layout.layout_native_self_render_ad);
    }

    private void removeApp(IndexAppInfo item, View removeAppImageView) {
        // At count zero nothing changes, yet the listener below is still called with the current
        // total.
        if (item.getCount() > 0) {
            item.setCount(item.getCount() - 1);
            selectedCount--;
            // Refreshes the whole list rather than one row, because selectedCount decides the
            // enabled state of every add icon.
            notifyDataSetChanged();
        }
        countListener.onCountChanged(selectedCount);
    }

    /**
     * An app that needs the missing 64-bit add-on is refused with a toast and no count changes, as
     * a single pick is. At the limit a tap does nothing and the listener is not called.
     */
    private void addApp(IndexAppInfo item, View addAppImageView) {
        if (CommonUtils.is64BitUnavailable(item.getPackageName())) {
            ToastUtils.show(ADockerApp.getApp(),ADockerApp.getApp().getResources().getString(R.string.app64_is_not_enable,item.getName()));
            return ;
        }
        // Example: at 8 selected, a tap raises the item and the total to 9 and reports 9. The
        // refresh then disables every add icon, and a tap that still arrives at 9 is ignored.
        if (selectedCount < MAX_SELECT_COUNT) {
            item.setCount(item.getCount() + 1);
            selectedCount++;
            notifyDataSetChanged();
            countListener.onCountChanged(selectedCount);
        }
    }


    public final void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
        // Leaving batch mode discards every pick, while entering it keeps the existing counts and
        // total.
        if (!batchMode) {
            if (appList != null) {
                for (IndexAppInfo indexAppInfo : appList) {
                    indexAppInfo.setCount(0);
                }
            }
            selectedCount = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IndexAppInfo item) {

        // item types: 0 and 2 are headers, 1 is an app, 3 is a native ad
        switch (item.getItemType()) {
            case 0:
            case 2:
                helper.setText(R.id.head_text, item.getIndexTitle());
                break;
            case 1:
                // Ad app entries never show the remove button or the count, even in batch mode.
                if (item.isAdApp()) {
                    helper.setVisible(R.id.iv_remove_app, false);
                    helper.setVisible(R.id.tv_app_count, false);
                } else {
                    helper.setVisible(R.id.iv_remove_app, batchMode);
                    helper.setVisible(R.id.tv_app_count, batchMode);
                }
                helper.setVisible(R.id.tv_add_app_icon_for_ad, item.isAdApp());
                helper.setVisible(R.id.iv_add_app_icon, !item.isAdApp());
                helper.setVisible(R.id.ad_flag, item.isAdApp());
                Logger.log("ADocker_Install_T", "ListAppAdapter getName : %s, isDependSystem : %s ",item.getName(),item.isDependSystem());
                helper.setVisible(R.id.iv_traceless_flag, !item.isDependSystem());
                if (batchMode) {
                    helper.setText(R.id.tv_app_count, Integer.toString(item.getCount()));
                    // Clicks are re-enabled here because the non-batch branch turns them off on
                    // this same recycled view.
                    helper.getView(R.id.iv_add_app_icon).setClickable(true);
                    // Remove is disabled at count 0, and add is disabled once the total reaches
                    // MAX_SELECT_COUNT. Listeners are set on each bind so they capture the item
                    // currently shown in the recycled holder.
                    helper.setEnabled(R.id.iv_remove_app, item.getCount() > 0).setOnClickListener(R.id.iv_remove_app, view -> removeApp(item, view));
                    helper.setEnabled(R.id.iv_add_app_icon, selectedCount < MAX_SELECT_COUNT).setOnClickListener(R.id.iv_add_app_icon, view -> addApp(item, view));
                } else {
                    helper.setEnabled(R.id.iv_add_app_icon, true);
                    // Outside batch mode the add icon is drawn enabled but takes no clicks.
                    helper.getView(R.id.iv_add_app_icon).setClickable(false);
                }
                helper.setText(R.id.add_app_name, item.getName());
                // Ad apps load a remote image through Glide, center-cropped with 9dp rounded
                // corners, and fall back to the launcher icon while loading or on error. Other
                // apps use their own icon from AppIconLoader.
                if (item.isAdApp()) {
                    RequestBuilder<Drawable> request = Glide.with(mContext)
                            .load(item.getImageUrl())
                            .placeholder(R.mipmap.launch_icon)
                            .error(R.mipmap.launch_icon)
                            .dontAnimate()
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCorners(
                                            DensityUtils.dp2px(
                                                    mContext,
                                                    9.0F
                                            )
                                    )
                            );
                    request.into((ImageView) helper.getView(R.id.iv_app_icon));
                } else {
                    helper.setImageBitmap(R.id.iv_app_icon,
                            AppIconLoader.loadIcon(new BaseAppInfo(item.getPackageName(), 0), R.dimen.dp_39));
                    helper.getView(R.id.iv_add_app_icon).setBackgroundResource(R.drawable.batch_add);
                }
                break;
            case 3:
                NativeAdsResponse adResp = item.getNativeAdsResponse();
                // Only when the interaction type is 2, treated here as a direct download, does the
                // row get a download listener and a visible download button.
                boolean isDirectDownload = adResp.getInteractionType() == 2;
                if (isDirectDownload) {
                    adResp.setAppDownloadListener(new NativeAdDownloadListener(adResp, helper));
                }
                // The whole row view is registered as the ad's clickable area, not just the
                // download button.
                adResp.registerNativeClickableView((ViewGroup) helper.itemView);
                helper.setVisible(R.id.adDownload, isDirectDownload);
                RequestBuilder<Drawable> request = Glide.with(mContext)
                        .load(adResp.getLogoUrl())
                        .placeholder(R.mipmap.launch_icon)
                        .error(R.mipmap.launch_icon)
                        .dontAnimate()
                        .transform(
                                new CenterCrop(),
                                new RoundedCorners(
                                        DensityUtils.dp2px(
                                                mContext,
                                                9.0F
                                        )
                                )
                        );
                request.into((ImageView) helper.getView(R.id.adIcon));
                helper.setText(R.id.adTitle, adResp.getTitle());

                break;
            default:
                break;
        }
    }

    public List<IndexAppInfo> getAppList() {
        return appList;
    }

    public void setCountListener(OnCountChangedListener countListener) {
        this.countListener = countListener;
    }

    public void setAppList(List<IndexAppInfo> appList) {
        this.appList = appList;
    }

    public interface OnCountChangedListener {
        void onCountChanged(int changeCount);
    }

    /**
     * Maps each download state reported for a direct-download ad to a label on the row's download
     * button. It writes to the holder captured at bind time.
     */
    public class NativeAdDownloadListener implements FenveZoAppDownloadListener {
        public BaseViewHolder holder;
        public NativeAdsResponse response;

        public NativeAdDownloadListener(NativeAdsResponse response, BaseViewHolder holder) {
            this.response = response;
            this.holder = holder;
        }

        @Override
        public void onIdle() {
            Logger.log("FenvezoAd", "onIdle: ");
            if (null != holder) {
                holder.setText(R.id.adDownload, R.string.download_now);
            }
        }

        @Override
        public void onDownloadPaused() {
            Logger.log("FenvezoAd", "onDownloadPaused: ");
            if (null != holder) {
                holder.setText(R.id.adDownload, R.string.continue_downloading);
            }
        }

        @Override
        public void onDownloadFailed() {
            Logger.log("FenvezoAd", "onDownloadFailed: ");
            if (null != holder) {
                holder.setText(R.id.adDownload, R.string.download_failed);
            }
        }

        @Override
        public void onProgressUpdate(int progress) {
            Logger.log("FenvezoAd", "onProgressUpdate: " + progress);
            if (null != holder) {
                // The progress value is formatted into the downloading string resource, which must
                // take one integer argument.
                holder.setText(R.id.adDownload, String.format(ResourceUtils.getString(R.string.downloading_progress), progress));
            }
        }

        @Override
        public void onDownloadFinished() {
            if (null != holder)
                holder.setText(R.id.adDownload, R.string.click_install);
        }

        @Override
        public void onInstalled() {
            Logger.log("FenvezoAd", "onInstalled: ");
            if (null != holder) {
                holder.setText(R.id.adDownload, R.string.click_start);
            }
        }
    }
}
