/*
 * Lists installable apps so the user can pick one or several for adding to the virtual
 * environment. A tap in normal mode returns one app at once as an activity result; in batch mode
 * the adapter keeps a count per app, and onBatchApp sends the expanded list to the presenter. The
 * presenter then calls showInstalling, showInstallProgress and onInstallFinished, which returns
 * the installed list as the result. Search text goes to presenter.filterApps, and results come
 * back through showFilteredApps while the full list kept by showApps stays the same. The slide bar
 * and the scroll position follow each other by index letter, and an EventBus event unlocks ad
 * entries once their package is installed.
 */
package com.ixvirex.adocker.ui.main.home.selectapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.AppInfoLite;
import com.ixvirex.adocker.data.model.app.IndexAppInfo;
import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.custom.SlideBar;
import com.ixvirex.adocker.ui.base.widgets.text.ClearEditText;

import app.splash.BaseActivity;
import app.shared.core.ui.base.widget.loading.InstallLoadingDialog;
import app.ui.listapp.ListAppContract;
import app.ui.listapp.ListAppPresenter;
import app.util2.CommonUtils;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.DensityUtils;
import app.logging.Logger;
import app.shared.core.util.common.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListAppActivity extends BaseActivity implements ListAppContract.ListAppViewOps, TextWatcher {
    public static final String TAG = "ADocker ListAppActivity";
    @BindView(R.id.slide_bar)
    public SlideBar mSlideBar;
    @BindView(R.id.list_app_titlebar)
    public TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.edit_search)
    public ClearEditText mSearchView;
    @BindView(R.id.btn_add)
    public TextView mBtnAdd;
    @BindView(R.id.ll_batch_add)
    public LinearLayout mllBatchAdd;
    @BindView(R.id.ll_content_layout)
    public LinearLayout mContentLayout;
    @BindView(R.id.search_no_content)
    public ConstraintLayout searchNoContentView;

    @Inject
    public ListAppPresenter<ListAppContract.ListAppViewOps> presenter;
    private ListAppAdapter adapter;
    private LinearLayoutManager layoutManager;

    private InstallLoadingDialog loadingDialog;
    private boolean batchMode;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ListAppActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on the stack instead of stacking a
        // second picker.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void initLayout() {

    }

    /**
     * Must run after initViews, because adapter is created there and would otherwise be null.
     */
    private void bindListeners() {
        mSearchView.addTextChangedListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        adapter.setCountListener((totalCount) -> {
            updateAddButton(totalCount);
        });

        mSlideBar.setOnTouchingLetterChangedListener(index -> {
            scrollToLetter(index);
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // -1 means no item is visible, as with an empty list; returning avoids
                // getItem(-1).
                if (firstVisiblePosition == -1) {
                    return;
                }

                IndexAppInfo appInfo = adapter.getItem(firstVisiblePosition);
                // The slide bar highlights the index letter of the top visible item, following the
                // scroll.
                mSlideBar.setSelection(appInfo.getIndex());
            }
        });
    }

    private void initViews() {
        mTitleBar.setTitleTextSize(18);
        mTitleBar.setLeftImageOnClickListener(view -> {
            onBackClick(view);
        });
        mTitleBar.setRightTextOnClickListener(view -> {
            onBatchClick(view);
        });
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ListAppAdapter(null);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Taps are ignored in batch mode, where selection goes through per-item counts, and also for
     * title rows, ad entries and apps whose 64-bit support is unavailable.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (batchMode){
            return;
        }

        IndexAppInfo appInfo = this.adapter.getItem(position);
        if (appInfo == null) {
            return;
        }

        if (appInfo.isTitle()){
            return;
        }

        if (appInfo.isAdApp()) {
            return;
        }

        if (CommonUtils.is64BitUnavailable(appInfo.getPackageName())) {
            showErrorMessage(getString(R.string.app64_is_not_enable, appInfo.getName()));
            return;
        }

        // A single pick returns a one-element list under the same key structure the batch path
        // builds, then closes with RESULT_OK.
        ArrayList<AppInfoLite> infos = new ArrayList<>();
        infos.add(new AppInfoLite(
                appInfo.getPackageName(),
                appInfo.getPath(),
                appInfo.isFastOpen(),
                appInfo.isDependSystem()
        ));

        Logger.debug("ADocker_Install", "pick %s", infos);

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("va.extra.APP_LITE_INFO_LIST", infos);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void updateAddButton(int totalCount) {
        // Enabled only while the adapter reports a selected total above zero.
        mBtnAdd.setEnabled(totalCount > 0);
    }

    /**
     * The index argument is not used; the slide bar's current text decides the target. The first
     * entry of item type 0 with that index is scrolled to the top at offset 0, and if none matches
     * nothing moves.
     */
    private void scrollToLetter(int index) {
        List<IndexAppInfo> list = adapter.getData();
        int listSize = list.size();
        String select = mSlideBar.getCurrentText();
        for (int i = 0; i < listSize; i++) {
            IndexAppInfo indexAppInfo = list.get(i);
            if (indexAppInfo.getItemType() == 0
                    && select.equals(indexAppInfo.getIndex())) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                        .getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.ll_batch_add)
    public void onBatchApp(){
        if (adapter == null){
            return;
        }
        ArrayList<AppInfoLite> infos = new ArrayList<>();
        // Reads the adapter's full app list rather than the shown data, so counts picked before a
        // search filter are still included.
        List<IndexAppInfo> list = adapter.getAppList();
        for (IndexAppInfo appInfo : list){
            if (appInfo.getCount() <= 0){
                continue;
            }
            AnalyticsTracker.trackBatchAddApp(appInfo.getPackageName(), appInfo.getCount());
            // Each app is added once per count. Example: A with 2, B with 0, C with 1 gives A, A,
            // C, and a batch count of 3.
            for (int i=0;i<appInfo.getCount(); i++) {
                infos.add(new AppInfoLite(
                        appInfo.getPackageName(),
                        appInfo.getPath(),
                        appInfo.isFastOpen(),
                        appInfo.isDependSystem()
                ));
            }
        }

        AnalyticsTracker.trackBatchAddCount(infos.size());
        presenter.addApps(infos);
    }

    private void onBatchClick(View view) {
        batchMode = true;
        AnalyticsTracker.trackBatchMode();
        setBatchMode(true);
    }

    /**
     * Switches adapter, title and bottom add bar together, and hides the title's right text so
     * batch mode cannot be entered twice.
     */
    private void setBatchMode(boolean batchMode) {
        adapter.setBatchMode(batchMode);
        mTitleBar.setTitleText(getResources().getString(batchMode ? R.string.batch_add : R.string.add_app));
        mllBatchAdd.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        mTitleBar.setRightTextVisible(!batchMode);
    }

    private void updateEmptyState(int count){
        // A count of 0 hides the list and shows the no-content view; any other count does the
        // reverse.
        mContentLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        searchNoContentView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Depends on showInstalling having run first, since loadingDialog is created only there. Posts
     * event code 1 before returning the installed list and closing.
     */
    @Override
    public void onInstallFinished(ArrayList<BaseAppInfo> infos) {
        EventBusHelper.post(new Event<>(1));
        loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("va.extra.BASE_APP_INFO_LIST", infos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showApps(List<IndexAppInfo> appInfos) {
        updateEmptyState(appInfos.size());
        // The full list is stored separately from the shown data so later filtering can narrow the
        // view without losing it.
        adapter.setAppList(appInfos);
        adapter.setNewData(appInfos);
        adapter.notifyDataSetChanged();
        // If the list arrives after onResume has already run, the presenter's resume handling is
        // run again now that data is loaded.
        if (isActivityResumed()) {
            presenter.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_app);
        getComponent().injectListApp(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        presenter.onAttach(this);

        initViews();

        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        EventBusHelper.unregister(this);
        presenter.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit runs a filter with the whole current text, and results come back through
        // showFilteredApps.
        presenter.filterApps(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports an "Add" event with type 0 every time the screen stops, not only when it closes.
        presenter.reportEvent(new ReportEventRequest("Add", 0));
    }

    @Override
    public void showInstalling() {
        InstallLoadingDialog.Builder builder = new InstallLoadingDialog.Builder(this)
                .setLayout(R.layout.layout_dialog_install_loading);
        builder.setDimBackground(true);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        builder.setMargin(margin);
        // Width is the screen width minus the margin on both sides: a 1080 px screen with a 48 px
        // margin gives 984 px.
        builder.setSize(DensityUtils.getScreenWidth(ADockerApp.getApp()) - 2 * margin, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingDialog = builder.build();
        loadingDialog.show();
        // Can not cancel when installing apk
        loadingDialog.setCancelable(false);
    }

    @Override
    public void showInstallProgress(int current, int total) {
        String loadingTip = String.format(getResources().getString(R.string.install_loading), current, total);
        // The install_loading text is filled with the current and total counts, such as 2 and 5.
        loadingDialog.setMessage(loadingTip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Code 20 carries a package name. Each item of type 1 with that package stops being an ad
        // entry and takes the installed APK path and icon.
        if (event.getCode() == 20) {
            if (adapter == null){
                return;
            }
            List<IndexAppInfo> list = adapter.getData();
            String pkg = (String) event.getData();
            for (int i=0;i<list.size();i++){
                if (list.get(i).getItemType() == 1 && list.get(i).getPackageName().equals(pkg)) {
                    try {
                        IndexAppInfo indexAppInfo = adapter.getItem(i);
                        // The ad flag is cleared before the package lookup, so it stays cleared
                        // even if the lookup throws and path and icon are not set.
                        indexAppInfo.setAdApp(false);
                        ApplicationInfo info = getPackageManager().getApplicationInfo(pkg, 0);
                        // publicSourceDir is preferred, and sourceDir is the fallback when it is
                        // null.
                        String path = info.publicSourceDir != null ? info.publicSourceDir : info.sourceDir;
                        Drawable icon = info.loadIcon(getPackageManager());
                        indexAppInfo.setPath(path);
                        indexAppInfo.setIcon(icon);
                        adapter.notifyItemChanged(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void showFilteredApps(List<IndexAppInfo> appInfos) {
        updateEmptyState(appInfos.size());
        // Only the shown data changes; the full list from showApps and its batch counts stay as
        // they were.
        adapter.setNewData(appInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves batch mode, and only a second back closes the screen.
        if (batchMode){
            batchMode = false;
            setBatchMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static accessors that give other classes the private layout manager and adapter of a given
     * instance.
     */
    public static LinearLayoutManager getLayoutManager(ListAppActivity listAppActivity) {
        return listAppActivity.layoutManager;
    }

    public static ListAppAdapter getAdapter(ListAppActivity listAppActivity) {
        return listAppActivity.adapter;
    }
}
