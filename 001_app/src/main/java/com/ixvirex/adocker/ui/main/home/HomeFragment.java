/*
 * Shows the user's virtual app copies in a RecyclerView that switches between a three-column
 * staggered grid and a linear list, and turns taps and edit-menu choices into launches, repairs,
 * uninstalls, settings screens and launcher shortcuts. HomePresenter drives the list through the
 * view callbacks: showAppList, onAppAdding, onAppReady, onDeleteStart, updateProgress, onAllAdded,
 * hideLoading and onError. The fragment calls back into the presenter to add, delete, back up and
 * fetch apps. Install and notification changes arrive from VirtualAppManager through
 * HomeAppListener and from EventBus events. Two pieces of state link separate steps:
 * selectedPosition ties the edit menu to its handlers, and pendingAppInfo carries an app from the
 * download prompt to its launch once loading ends.
 */
package com.ixvirex.adocker.ui.main.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.AppInfoLite;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;
import com.ixvirex.adocker.data.network.model.ReportSecurityRequest;
import com.ixvirex.adocker.data.network.model.ReportSecurityResponse;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.ui.base.widgets.custom.TwoGearsView;
import com.ixvirex.adocker.ui.base.widgets.text.SuperTextView;
import com.ixvirex.adocker.ui.main.home.batchuninst.BatchUninstallActivity;
import com.ixvirex.adocker.ui.main.home.clean.CleanupActivity;
import com.ixvirex.adocker.ui.main.home.open.SeparationOpeningActivity;
import com.ixvirex.adocker.ui.main.home.separationset.SeparationSettingActivity;
import com.ixvirex.adocker.ui.main.setting.about.AboutActivity;
import com.ixvirex.adocker.ui.main.setting.permission.PermissionCheckActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;
import com.ixvirex.adocker.ui.main.welfare.share.ShareActivity;

import data.install.AppInfoProvider;
import data.manager.UserSession;
import app.client.core.ui.util.fragment.BaseFragment;
import app.data.network.api.ApiServiceImpl;
import app.dialog.BaseDialogFragment;
import app.dialog.DownloadAppDialogFragment;
import app.dialog.RemindDialogFragment;
import app.shared.core.ui.base.widget.dialog.CommonDialog;
import app.main.core.ui.common.widget.menu.EditMenu;
import app.main.core.ui.common.widget.recycler.decoration.DividerDecoration;
import app.home.presenter.HomeContract;
import app.home.presenter.HomePresenter;
import app.core.shared.ui.feature.setting.backup.dialog.BackupDialogs;
import app.util2.CommonUtils;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.DateFormatUtils;
import app.config.DeviceHelper;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.NetworkUtils;
import app.main.core.util.helper.PermissionGuard;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.ToastUtils;
import app.virtual.manager.VirtualAppManager;
import app.shared.core.util.common.EnvUtils;
import app.shared.core.util.common.BitmapUtils;
import app.shared.core.util.common.FileSizeUtils;
import app.logging.Logger;
import app.main.core.virtual.os.StorageUtils;
import app.main.core.virtual.server.interfaces.VirtualAppCallbacks;
import com.androidnetworking.error.ANError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view and as the edit menu's click listener. The presenter is injected
 * and attached in onCreateView and detached in onDestroyView, so view callbacks only reach a live
 * fragment between those two calls.
 */
public class HomeFragment extends BaseFragment implements HomeContract.HomeContractView, EditMenu.OnMenuItemClickListener {

    public static final String TAG = "HomeFragment";
    /**
     * onActivityResult acts only on results that carry this request code. Results from other
     * request codes, such as 2 and 6 for WebActivity, pass through without any handling here.
     */
    private static final int REQUEST_CODE_ADD_APPS = 1;
    @BindView(R.id.home_launcher)
    public RecyclerView mLauncherView;
    /**
     * Filled by getComponent().injectHome in onCreateView and null before that, which is why
     * HomeAppListener.onAppChanged checks it.
     */
    @Inject
    public HomePresenter<HomeContract.HomeContractView> presenter;

    @BindView(R.id.pb_loading_app)
    public TwoGearsView pbLoadingApp;
    @BindView(R.id.iv_change_layout)
    public ImageView mChangeLayout;
    @BindView(R.id.iv_home_share)
    public ImageView mHomeShare;

    // stored layout styles: staggered grid and linear list
    private final int styleStaggered = 0;
    /**
     * These values are the ones persisted through getAppsShowStyle and setAppsShowStyle. They are
     * final with constant initializers, so they can serve as case labels in toggleLayoutMode and
     * setLayoutMode.
     */
    private final int styleLinear = 1;

    private HomeAdapter adapter;
    /**
     * The layout managers are created lazily by their getters and cached, so toggling back and
     * forth reuses the same instances.
     */
    private RecyclerView.LayoutManager linearLayoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private RecyclerView.LayoutManager staggeredLayoutManager;

    /**
     * Built on the first long press and reused for every later menu.
     */
    private EditMenu editMenu;
    /**
     * -1 means no item is selected. showEditMenu sets this before the menu opens, the menu
     * handlers read it, and confirmUninstall resets it, so stale clicks are rejected in
     * onMenuItemClick.
     */
    private int selectedPosition = -1; //选中的应用
    /**
     * Held so that the same instance can be removed from VirtualAppManager in onDestroyView.
     */
    private HomeAppListener appEventListener;
    /**
     * Non-null only while a recovery progress dialog is on screen. It is created by the first
     * updateProgress call and cleared in onAllAdded.
     */
    private BaseDialogFragment recoveryDialog;
    /**
     * Created by onFinished and dismissed and cleared by either hideLoading or onError.
     */
    private DownloadAppDialogFragment downloadDialog;
    /**
     * The security report handlers below use these two dialogs directly, so both must be assigned
     * before any of those handlers run.
     */
    private CommonDialog securityReportDialog;
    private CommonDialog securityInfoDialog;
    private CommonDialog permissionDialog;
    private  UserSession.ViewStyle themeStyle;
    /**
     * The app whose launch waits on a download. launchVirtualApp sets it, showInstallDialog and
     * onFinished read its name, hideLoading launches it, and both hideLoading and onError clear
     * it.
     */
    private  VirtualAppInfo pendingAppInfo;
    /**
     * Holds a string resource id for the chosen report type. 0 means nothing has been picked, and
     * collectAndSubmitReport refuses to submit in that case.
     */
    private int securityResourceType = 0;

    /**
     * Acts as a one-shot flag: onAppAdding clears it before showing the permission dialog, so that
     * dialog appears at most once per guard.
     */
    private PermissionGuard permissionGuard;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Static accessor that the inner HomeAppListener uses to reach the adapter of its enclosing
     * fragment.
     */
    public static HomeAdapter getAdapter(HomeFragment homeFragment) {
        return homeFragment.adapter;
    }

    /**
     * ButterKnife wires these view ids to this method when the views are bound in onCreateView.
     * Each case opens a screen, with analytics tracking on most of them, except the layout button,
     * which toggles the layout mode.
     */
    @OnClick({R.id.iv_main_commom_problems, R.id.iv_home_share, R.id.iv_home_clean, R.id.tv_qualifications,R.id.iv_change_layout})
    public  void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_commom_problems:
                ActivityNavigator.startActivityForResult(getContext(), WebActivity.class, 2);
                break;
            case R.id.iv_home_share:
                AnalyticsTracker.trackShare();
                ActivityNavigator.startActivity(getContext(), ShareActivity.class);
                break;
            case R.id.iv_home_clean:
                AnalyticsTracker.trackCleanup();
                CleanupActivity.start(getContext());
                break;
            case R.id.tv_qualifications:
                AnalyticsTracker.trackClick(getPageName());
                ActivityNavigator.startActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.iv_change_layout:
                toggleLayoutMode();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_layout;
    }

    /**
     * The order of these steps matters. Views are bound before initLauncherView touches
     * mLauncherView. The presenter is injected and attached before its data manager is read. The
     * adapter listeners are set only after initLauncherView has created the adapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setUnbinder(ButterKnife.bind(this, rootView));
        getComponent().injectHome(this);
        presenter.attachView(this);
        // Reads the stored separation display style once, when the view is created.
        themeStyle   =   UserSession.ViewStyle.intToStyle(presenter.getDataManager().getSeparationShowStyle());
        initLauncherView();
        setupAdapterListeners();

        appEventListener = new HomeAppListener();
        // Both this listener and the EventBus subscription are undone in onDestroyView, so these
        // registrations are paired with that teardown.
        VirtualAppManager.get().registerListener(appEventListener);
        EventBusHelper.register(this);
        permissionGuard = PermissionGuard.create();
        return rootView;
    }

    @Override
    public void onViewReady(View rootView) {

    }

    /**
     * A long press routes to the edit menu with the touch's raw coordinates, and a tap routes to
     * openItem.
     */
    private void setupAdapterListeners() {
        adapter.setOnItemMenuListener((position, v, rawX, rawY) -> showItemMenuAt(position, v, rawX, rawY));
        adapter.setOnOpenListener(pos -> openItem(pos));
    }

    /**
     * The adapter has to exist before setLayoutMode calls adapter.setLayoutMode, and it is bound
     * to the RecyclerView before presenter.onAttach runs. As a result, a list delivered through
     * showAppList always has a bound adapter to fill.
     */
    private void initLauncherView() {
        mLauncherView.setHasFixedSize(false);
        mLauncherView.setFocusable(false);
        adapter = new HomeAdapter();
        setLayoutMode(presenter.getDataManager().getAppsShowStyle());
        adapter.bindToRecyclerView(mLauncherView);
        presenter.onAttach(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetach();
        // The removal is wrapped in a try block so that an exception from it cannot skip the
        // EventBus unregister that follows.
        try {
            VirtualAppManager.get().removeListener(appEventListener);
        } catch (Exception e) {
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Runs on the main thread. Codes 1 and 18 reload the whole list through the presenter. Code 19
     * is posted by HomeAppListener.onNotificationChanged with an app it has already updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(Event<?> event) {
        switch (event.getCode()) {
            case 1:
            case 18:
                presenter.refresh();
                break;
            case 19:
                VirtualAppInfo appLite = (VirtualAppInfo) event.getData();
                // The lookup relies on VirtualAppInfo equality. An app that is not in the list
                // gives -1 and is ignored.
                int index = adapter.getData().indexOf(appLite);
                if (index != -1) {
                    appLite.setHaveNotification(appLite.isHaveNotification());
                    // Setting the item again at the same index makes the adapter rebind that row
                    // with the changed notification flag.
                    adapter.setData(index, appLite);
                }
                break;
        }
    }

    /**
     * Replaces the whole list at once, then closes the loading progress.
     */
    @Override
    public void showAppList(List<VirtualAppInfo> appInfoLite) {
        adapter.replaceData(appInfoLite);
        // The app count is tracked only when the network is not connected.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            AnalyticsTracker.trackAppCount(appInfoLite.size());
        }
        dismissProgress();
    }

    /**
     * Does nothing once the fragment is detached, because getActivity then returns null.
     */
    @Override
    public void runOnUi(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        }
    }

    @Override
    public void showVipRequired() {
    }

    /**
     * Apps are deduplicated by userId and package name. If an entry already exists it is replaced
     * in place and the method returns, and a null app is ignored. A new app goes in after the last
     * real item and before any empty view. For example, 5 items and no empty view give index 5,
     * while an empty list showing one empty view gives 1 - 1 = 0.
     */
    @Override
    public void onAppAdding(VirtualAppInfo appLite) {
        // the engine's listener and the presenter both report an install: one tile per copy
        VirtualAppInfo listed = appLite == null ? null : adapter.findApp(appLite.getUserId(), appLite.getPackageName());
        if (appLite == null || listed != null) {
            if (listed != null) adapter.setData(adapter.getData().indexOf(listed), appLite);
            return;
        }
        if (permissionGuard.isRequired()) {
            permissionGuard.setRequired(false);
            showPermissionDialog();
        }
        int lastIndex = adapter.getItemCount() - adapter.getEmptyViewCount();
        adapter.addData(lastIndex, appLite);
        // The presenter receives the same index as the adapter, so both keep the app at the same
        // position.
        presenter.addAppAt(appLite, lastIndex);
        mLauncherView.smoothScrollToPosition(lastIndex);
        Logger.d("ADocker_Install", "launch %s at pos#%d", appLite, lastIndex);
        // A backup time above 0 means a backup exists, so the user is offered a backup of this
        // app. The prompt formats the time with the date_format string resource.
        if (appLite.getBackupTime() > 0) {
            String tips = String.format(getString(R.string.is_need_backup_for_separation), appLite.getName(), DateFormatUtils.format(appLite.getBackupTime(), getString(R.string.date_format)));
            ArrayList<BaseAppInfo> selectInfos = new ArrayList<>();
            selectInfos.add(new BaseAppInfo(appLite.getPackageName(), appLite.getUserId()));
            BackupDialogs.showBackupDialog(getActivity(), tips, (dialog, which) -> backupAppList(selectInfos, dialog, which));
        }
    }

    /**
     * Refreshes the adapter's existing entry for this app rather than adding a new one.
     */
    @Override
    public void onAppReady(VirtualAppInfo appLite) {
        adapter.update(appLite);
        Logger.d("ADocker_Install", "refresh item %s", appLite);
    }

    /**
     * Removes the row at the index the presenter reports. That index comes from the
     * selectedPosition that confirmUninstall passed to presenter.deleteApp.
     */
    @Override
    public void onDeleteStart(VirtualAppInfo info, int index) {
        adapter.remove(index);
    }

    /**
     * The index is 0-based but shown 1-based, so index 0 of total 3 renders as 1 of 3. The dialog
     * is built only on the first call. Later calls only update its title, and because it cannot be
     * cancelled it stays until onAllAdded.
     */
    @Override
    public void updateProgress(final int index, final int total) {
        if (recoveryDialog == null) {
            BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(getActivity());
            builder.setPositiveButton(0, null);
            builder.setMessage(String.format(getString(R.string.data_recovery_in_progress), index + 1, total));
            builder.setMessage(R.string.data_backup_or_recovery_in_progress_tips);
            builder.setCancelable(false);
            recoveryDialog = builder.build();
            showDialogWithTag(recoveryDialog, "data_recovery");
        }
        recoveryDialog.updateTitle(String.format(getString(R.string.data_recovery_in_progress), index + 1, total));
    }

    @Override
    public void onProgress(long progress, long total) {
        if (downloadDialog != null) {
            downloadDialog.onProgress(progress, total);
        }
    }

    /**
     * The completion toast appears only when a recovery dialog was open, so ordinary adds finish
     * without one.
     */
    @Override
    public void onAllAdded() {
        if (recoveryDialog != null) {
            recoveryDialog.dismiss();
            recoveryDialog = null;
            ToastUtils.showToastResource(getActivity(), R.string.data_recovery_completed);
        }
    }

    /**
     * The result comes in one of two shapes. An AppInfoLite list means each app is added through
     * the presenter, with a toast per app. Otherwise a BaseAppInfo list is filtered down to
     * packages whose data directory is non-empty, and a backup is offered for the rest. For
     * example, 3 selected apps where one has size 0 produce a prompt for 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_APPS && data != null) {
            Bundle bundle = data.getExtras();
            ArrayList<AppInfoLite> appLiteList = bundle.getParcelableArrayList("va.extra.APP_LITE_INFO_LIST");
            if (appLiteList != null && appLiteList.size() > 0) {
                for (AppInfoLite appLite : appLiteList) {
                    presenter.addApp(appLite);
                    ToastUtils.showToastResource(getContext(), R.string.adding_separation);
                }
            } else {
                final ArrayList<BaseAppInfo> selectInfos = bundle.getParcelableArrayList("va.extra.BASE_APP_INFO_LIST");
                // An explicit Iterator is used so that entries can be removed while traversing
                // without a ConcurrentModificationException.
                for (Iterator<BaseAppInfo> iterator = selectInfos.iterator(); iterator.hasNext(); ) {
                    BaseAppInfo info = iterator.next();
                    if (FileSizeUtils.getSize(StorageUtils.getPackageDir(info.getUserId(), info.getPackageName())) <= 0) {
                        iterator.remove();
                    }
                }
                if (selectInfos.size() > 0) {
                    String tips = String.format(getString(R.string.is_need_backup_for_separations), selectInfos.size());
                    BackupDialogs.showBackupDialog(getActivity(), tips, (dialog, which) -> backupSelectedApps(selectInfos, dialog, which));
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports a "Home" event each time the fragment stops.
        presenter.reportEvent(new ReportEventRequest("Home", 0));
    }

    /**
     * Once loading ends, the download dialog closes and any app that was waiting on the download
     * is launched. pendingAppInfo is cleared afterwards so that app is launched only once.
     */
    @Override
    public void hideLoading() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        if (pendingAppInfo != null) {
            launchVirtualApp(pendingAppInfo);
        }
        pendingAppInfo = null;
    }

    /**
     * On failure the download dialog closes and the waiting launch is dropped.
     */
    @Override
    public void onError(Throwable throwable) {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        pendingAppInfo = null;
    }

    /**
     * Reads the name from pendingAppInfo, so that field must already be set. The dialog is shown
     * in the child fragment manager.
     */
    @Override
    public void onFinished() {
        downloadDialog = DownloadAppDialogFragment.createBuilder(getContext(), getResources().getString(R.string.download_app_title), getResources().getString(R.string.download_app_content, pendingAppInfo.getName())).build();
        showDialogWithTag(downloadDialog, "download", getChildFragmentManager());
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Shows the download dialog first, then asks the presenter to fetch the app. Progress arrives
     * in onProgress, and the end arrives in hideLoading or onError.
     */
    private void downloadAndInstall(String packageName, BaseDialogFragment dialog, int which) {
        onFinished();
        presenter.fetchAppInfo(packageName);
    }

    /**
     * The message uses pendingAppInfo's name, so launchVirtualApp sets that field before calling
     * this. The positive button starts the download, and the negative button's listener does
     * nothing.
     */
    public void showInstallDialog(final String packageName) {
        BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(getActivity());
        builder.setLayoutId(R.layout.layout_dialog_install_plugin).setCancelable(false).setCancelOutside(true);
        builder.setTitle(0)
                .setMessage(getResources().getString(R.string.download_app_message, pendingAppInfo.getName()))
                .setPositiveButton(R.string.download_app_title, (dialog, which) -> downloadAndInstall(packageName, dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {});
        builder.setThemeColor(R.color.theme_color);
        showDialogWithTag(builder.build(), "install_app");
    }

    private void backupSelectedApps(ArrayList<BaseAppInfo> selectInfos, BaseDialogFragment dialog, int which) {
        backupAppList(selectInfos, dialog, which);
    }

    /**
     * The dialog and button arguments are ignored. Only the selected apps are handed to
     * presenter.backupApps.
     */
    private void backupAppList(ArrayList<BaseAppInfo> selectInfos, BaseDialogFragment dialog, int which) {
        presenter.backupApps(selectInfos);
    }

    /**
     * Always removes index 0 until the count reaches zero, so the shifting indexes of the
     * remaining decorations never matter.
     */
    private void removeItemDecorations(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the ui scheduler. The
     * subscription is added to the presenter's disposables.
     */
    public void submitSecurityReport(String resourceType, String resource, String phone) {
        showProgress();
        presenter.getDisposables().add(presenter
                .getDataManager()
                .reportSecurity(new ReportSecurityRequest(phone, DeviceHelper.getDeviceUuid(), resourceType, resource))
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(
                        response -> onSecurityReportResult(response),
                        error -> onSecurityReportError(error)));
    }

    @NonNull
    private RecyclerView.LayoutManager getGridLayoutManager() {
        // Three columns, vertical orientation, created once and reused on later toggles.
        if (staggeredLayoutManager == null) {
            staggeredLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }
        return staggeredLayoutManager;
    }

    @NonNull
    private RecyclerView.ItemDecoration getItemDecoration() {
        // Built once, with the divider height taken from the dp_75 dimension resource.
        if (itemDecoration == null) {
            DividerDecoration decoration = new DividerDecoration(getContext(), RecyclerView.VERTICAL);
            decoration.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_75));
            itemDecoration = decoration;
        }
        return itemDecoration;
    }

    @NonNull
    private RecyclerView.LayoutManager getLinearLayoutManager() {
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(getContext());
        }
        return linearLayoutManager;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        // Guards against a click when no position was recorded by showEditMenu.
        if(selectedPosition==-1){
            Logger.e(TAG, "click position wrong!");
            return;
        }
        switch (item.getItemId()) {
            case R.id.menu_app_repaire: {
                VirtualAppInfo appInfo = adapter.getItem(selectedPosition);
                // A missing app, or one that CommonUtils.isBlocked does not flag, only gets a
                // success toast. Only flagged apps go to presenter.repairApp.
                if (appInfo == null || !CommonUtils.isBlocked(appInfo.getPackageName())) {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.app_repaire_success));
                } else {
                    presenter.repairApp(getActivity(), appInfo);

                }
                break;
            }
            case R.id.menu_batch_uninstall:
                AnalyticsTracker.trackBatchUninstall();
                ActivityNavigator.startActivity(getActivity(), BatchUninstallActivity.class);
                break;
            case R.id.menu_unloding_separation:
                showUninstallDialog();
                break;
            case R.id.menu_separation_setting: {
                // -1 and null act as "no app" markers, so the settings screen opens only when the
                // item at selectedPosition exists.
                int userId = -1;
                String packageName = null;
                VirtualAppInfo app = adapter.getItem(selectedPosition);
                if (app != null) {
                    userId = app.getUserId();
                    packageName = app.getPackageName();
                    AnalyticsTracker.trackSeparationSetting(packageName, userId);
                }
                if (userId != -1 && packageName != null) {
                    SeparationSettingActivity.start(getContext(), userId, packageName);
                }
            }
            break;
            case R.id.menu_add_launch:
                addShortcutOrRequestPermission(selectedPosition);
                break;
            default:
                break;
        }
    }

    /**
     * The raw float coordinates are truncated to ints before being passed to the menu.
     */
    private void showItemMenuAt(int position, View view, float x, float y) {
        showEditMenu(view, position, (int) x, (int) y);
    }

    /**
     * The row is rebound first, then the open is tracked. Apps with a userId above 0 must pass
     * checkFeatureAccess and also trigger checkVip. That check runs asynchronously and never holds
     * back the launch below. Apps with userId 0 skip both checks.
     */
    private void openItem(int position) {
        adapter.notifyItemChanged(position);
        VirtualAppInfo app = adapter.getItem(position);
        AnalyticsTracker.trackEvent(presenter.getUser(), "OpenApp", app);
        if (app.getUserId() > 0) {
            if (!presenter.checkFeatureAccess("launch_open_app")) {
                return;
            }
        }

        if (app.getUserId() > 0) {
            checkVip();
        }

        launchVirtualApp(app);
    }

    /**
     * There are three outcomes. If canShowAd holds, the app is parked in pendingAppInfo and the
     * install prompt is shown. Otherwise, if canLaunch holds, the app is opened. If neither holds,
     * nothing happens. Any Throwable is printed so that a failed launch does not escape this
     * method.
     */
    private void launchVirtualApp(VirtualAppInfo app) {
        try {
            if (CommonUtils.canShowAd(app.getPackageName())) {
                pendingAppInfo = app;
                showInstallDialog(app.getPackageName());
            } else if (app.canLaunch()) {
                app.setFirstOpen(false);
                // through the launch screen, as the launcher shortcut does
                Intent open = SeparationOpeningActivity.createIntent(getContext());
                // The opening screen receives the user id, the package name and the engine's
                // launch intent for that user under these keys.
                open.putExtra("KEY_USER", app.getUserId());
                open.putExtra("MODEL_ARGUMENT", app.getPackageName());
                open.putExtra("KEY_INTENT", VirtualAppManager.get().getLaunchIntent(app.getPackageName(), app.getUserId()));
                startActivity(open);
                presenter.reportEvent(new ReportEventRequest("Behavior", 2, 102));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The notify-enabled flag is the one written by the dialog's "no remind again" checkbox. When
     * it is set, the shortcut is created directly, and otherwise the dialog is shown first.
     */
    private void addShortcutOrRequestPermission(int position) {
        if (presenter.isNotifyEnabled()) {
            createShortcut(position);
        } else {
            showPermissionSettingsDialog(position);
        }
    }

    /**
     * Posts the phone number, device id and token as JSON to the base URL plus v2/check/vip on a
     * new OkHttpClient, without blocking the caller. A failure is only printed.
     */
    private void checkVip() {
        // get user
        String phone_number = presenter.getUser().getPhoneNum();
        String device_id = DeviceHelper.getDeviceId();
        String token = presenter.getUser().getToken();

        // build JSON request
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json_request_body = "{\n" +
                "    \"phone\":\"" + phone_number + "\",\n" +
                "    \"device_id\":\"" + device_id + "\",\n" +
                "    \"token\":\""+ token +"\"\n}";

        // start request online(VIP table)
        OkHttpClient vClient = new OkHttpClient();
        RequestBody v_body = RequestBody.create(JSON, json_request_body);
        Request v_request = new Request.Builder()
                .url(ApiServiceImpl.getBaseUrl() + "v2/check/vip")
                .post(v_body)
                .build();
        vClient.newCall(v_request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The callback runs on an OkHttp thread, and by then the fragment may have
                // detached. In that case the response is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> handleCheckVip(response, phone_number, device_id, token));
            }
        });
    }

    /**
     * Reads the body as JSON and acts on its status field. 201 clears the user and refreshes the
     * VIP state. 202 changes nothing. 203 clears the user only for a permanent VIP, after showing
     * the device-changed tip. Any exception while reading or parsing is printed and leaves the
     * user unchanged.
     */
    private void handleCheckVip(Response response, String phone_number, String device_id, String token) {
        String vipResponse;
        try {
            vipResponse = response.body() != null ? response.body().string() : null;
            JSONObject jsonObject = new JSONObject(vipResponse);
            Logger.d("checkVip", phone_number + " " + device_id + " " + jsonObject.getInt("status"));
            if (jsonObject.getInt("status") == 201) {
                presenter.clearUser();
                refreshVipState();
            } else if (jsonObject.getInt("status") == 202) {
            } else if (jsonObject.getInt("status") == 203) {
                if(presenter.getUser().isPermanentVip()){
                    showErrorResource(R.string.device_id_changed_tip);
                    presenter.clearUser();
                    refreshVipState();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reads the persisted style, applies the other style, and then persists it. For example, a
     * stored 1 becomes 0. A stored value other than 0 or 1 changes nothing.
     */
    private void toggleLayoutMode() {
        int currentLayoutMode = presenter.getDataManager().getAppsShowStyle();
        switch (currentLayoutMode) {
            case styleLinear:
                setLayoutMode(styleStaggered);
                presenter.getDataManager().setAppsShowStyle(styleStaggered);
                break;
            case styleStaggered:
                setLayoutMode(styleLinear);
                presenter.getDataManager().setAppsShowStyle(styleLinear);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the stored 0 or 1 to the adapter's own modes, 1 or 2, and sets the matching icon. For
     * example, 0 gives the three-column grid, adapter mode 1 and the grid icon. Decorations are
     * removed first, even for an unknown value, which leaves the layout manager unchanged.
     */
    public void setLayoutMode(int layoutMode) {
        removeItemDecorations(mLauncherView);
        switch (layoutMode) {
            case styleStaggered:
                mLauncherView.setLayoutManager(getGridLayoutManager());
                adapter.setLayoutMode(1);
                mChangeLayout.setImageResource(R.mipmap.nav_home_grid_icon);
                break;
            case styleLinear:
                mLauncherView.setLayoutManager(getLinearLayoutManager());
                adapter.setLayoutMode(2);
                mChangeLayout.setImageResource(R.mipmap.nav_home_list_icon);
                break;
        }
    }

    /**
     * 显示编辑菜单
     *
     * @param position 功能位置
     */
    private void showEditMenu(View anchor, int position, int rawX, int rawY) {
        if (editMenu == null) {
            editMenu = new EditMenu(requireContext());
            editMenu.inflate(R.menu.home_aap_edit_menu);
            editMenu.setOnMenuItemClickListener(this);
        }
        // The position is recorded before the menu opens, so every menu handler reads the item
        // that was pressed.
        selectedPosition = position;
        editMenu.show(anchor, rawX, rawY);
    }

    /**
     * A cancellable confirmation in the warning color. Its confirm button runs uninstallListener.
     */
    private void showUninstallDialog() {
        BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(getContext(),
                0,
                R.string.uninstall_app_tips,
                R.string.uninstall, uninstallListener,
                android.R.string.cancel,
                null);
        builder.setThemeColor(R.color.warning);
        builder.setCancelable(true);
        showDialogWithTag(builder.build(), "uninstall_app");
    }

    private final BaseDialogFragment.OnButtonClickListener uninstallListener = (dialog, which) -> {
        confirmUninstall(dialog, which);
    };

    /**
     * Passes the selected item and its position to presenter.deleteApp, which reports back through
     * onDeleteStart. The position is then reset so that later menu clicks need a new selection.
     */
    private void confirmUninstall(BaseDialogFragment dialog, int which) {
        VirtualAppInfo appInfo = adapter.getItem(selectedPosition);
        Logger.d("ADocker_Uninstall", "uninstall %s at pos#%d", appInfo, selectedPosition);
        presenter.deleteApp(appInfo, selectedPosition);
        selectedPosition = -1;
    }

    /**
     * The dialog offers three choices: a "no remind again" checkbox, a button that goes to the app
     * settings, and a button that creates the shortcut when permission is already granted.
     */
    private void showPermissionSettingsDialog(final int pos) {
        RemindDialogFragment.RemindDialogBuilder builder = RemindDialogFragment.createBuilder(getContext(),
                R.string.permission_settings_title,
                R.string.permission_settings_message,
                R.string.no_remind_again,
                this::onNoRemindChanged,
                R.string.go_settings, this::onGoSettingsClicked,
                R.string.already_open, this::onAlreadyOpenClicked);
        builder.setThemeColor(R.color.theme_color);
        builder.setCancelable(true);
        showDialogWithTag(builder.build(), "shortcut_permission");
    }

    /**
     * Creates the shortcut for selectedPosition, the item the edit menu was opened on.
     */
    private void onAlreadyOpenClicked(BaseDialogFragment dialog, int which) {
        createShortcut(selectedPosition);
        dialog.dismiss();
    }

    private void onGoSettingsClicked(BaseDialogFragment dialog, int which) {
        ActivityNavigator.openAppSettings(getContext());
        dialog.dismiss();
    }

    /**
     * A checked box sets the notify-enabled flag, so later shortcut requests go straight to
     * createShortcut.
     */
    private void onNoRemindChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setNotifyEnabled(isChecked);
    }

    /**
     * Does nothing for a missing app or one that cannot have a shortcut. The shortcut targets
     * SeparationOpeningActivity. Its icon is the resized disguise icon when one exists, and its
     * label is the disguise name when one is set, falling back to CommonUtils.getShortcutLabel.
     */
    private void createShortcut(final int pos) {
        VirtualAppInfo app = adapter.getItem(pos);
        if (app != null && app.canCreateShortcut()) {
            AnalyticsTracker.trackShortcut(app.getPackageName(), app.getUserId());
            Intent intent = SeparationOpeningActivity.createIntent(getContext());
            VirtualAppManager.get().createShortcut(app.getUserId(), app.getPackageName(), intent, new VirtualAppManager.ShortcutCallback() {
                @Override
                public Bitmap transformIcon(Bitmap icon) {
                    if (app.getDisguiseIcon() != null) {
                        return BitmapUtils.resize(BitmapUtils.drawableToBitmap(app.getDisguiseIcon()));
                    }
                    return icon;
                }

                @Override
                public String transformLabel(String label) {
                    if (!TextUtils.isEmpty(app.getDisguiseName())) {
                        return app.getDisguiseName();
                    }
                    return CommonUtils.getShortcutLabel(ADockerApp.getApp(), label, app.getUserId());
                }
            });
        }
    }

    /**
     * A full-screen, non-cancellable dialog whose icons reflect the current state. Notifications
     * enabled gives ic_permission, and otherwise ic_permission_tips. The overlay permission is
     * checked only where overlays are supported and is otherwise shown as granted.
     */
    private void showPermissionDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext(), R.style.AppDialogTheme)
                .setLayoutRes(R.layout.layout_dialog_check_permission)
                .applyFullScreen()
                .setCancelable(false)
                .setButtonListener(R.id.button3, this::onOpenPermissionSettings)
                .setButtonListener(R.id.btn_dialog_close,this::onClosePermissionDialog);

        permissionDialog = builder.build();
        SuperTextView authorizationNotificationSetting = permissionDialog.findViewById(R.id.notification_settings);
        authorizationNotificationSetting.setLeftIconRes(NotificationManagerCompat.from(getContext()).areNotificationsEnabled() ?
                R.drawable.ic_permission : R.drawable.ic_permission_tips);

        SuperTextView floatingPermissionSetting = permissionDialog.findViewById(R.id.floating_window_permissions_settings);
        if (EnvUtils.isOverlaySupported()) {
            floatingPermissionSetting.setLeftIconRes(Settings.canDrawOverlays(getContext()) ?
                    R.drawable.ic_permission : R.drawable.ic_permission_tips);
        } else {
            floatingPermissionSetting.setLeftIconRes(R.drawable.ic_permission);
        }
        permissionDialog.show();
    }

    /**
     * Opens the permission check screen, records the action, and closes the dialog.
     */
    private void onOpenPermissionSettings(View view) {
        startActivity(PermissionCheckActivity.createIntent(getContext()));
        AnalyticsTracker.trackPermissionAction("open");
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    private void onClosePermissionDialog(View view) {
        AnalyticsTracker.trackPermissionAction("close");
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Registered with VirtualAppManager in onCreateView. It reaches the adapter through the
     * enclosing fragment.
     */
    public class HomeAppListener extends VirtualAppCallbacks.AppListener {
        private HomeAppListener() {
        }

        /**
         * A package already listed under another userId is copied with the new userId before being
         * added. For example, a package listed for user 0 that is reported for user 1 gets a
         * second tile. A package listed under the same user is skipped, and a null lookup falls
         * through to onAppAdding, which ignores it.
         */
        @Override
        public void onAppAdded(int userId, String packageName) {
            VirtualAppInfo appLite = AppInfoProvider.getInstance().getAppInfo(packageName);
            int index = HomeFragment.getAdapter(HomeFragment.this).getData().indexOf(appLite);
            if (index != -1) {
                if (appLite.getUserId() != userId) {
                    VirtualAppInfo cloneInfo = new VirtualAppInfo(appLite);
                    cloneInfo.setUserId(userId);
                    onAppAdding(cloneInfo);
                }
            } else {
                onAppAdding(appLite);
            }
        }

        @Override
        public void onAppUninstalled(String packageName) {

        }

        @Override
        public void onAppUpdated(String packageName) {

        }

        /**
         * The app is updated in place, and the change is posted as event 19 so the row is rebound
         * on the main thread by onEventRefresh.
         */
        @Override
        public void onNotificationChanged(int userId, String packageName, boolean enabled) {
            VirtualAppInfo appInfo = HomeFragment.getAdapter(HomeFragment.this).findApp(userId, packageName);
            if (appInfo != null) {
                appInfo.setHaveNotification(enabled);
                EventBusHelper.post(new Event<>(19, appInfo));
            }
        }

        /**
         * Any change reloads the whole list, provided the presenter has been injected.
         */
        @Override
        public void onAppChanged(int userId, String packageName) {
            if (presenter != null) {
                presenter.refresh();
            }
        }
    }


    private void openWebPage(View v) {
        // Request code 6 is not handled by onActivityResult.
        ActivityNavigator.startActivityForResult(getContext(), WebActivity.class, 6);
    }

    /**
     * Swaps the report dialog for the info dialog.
     */
    private void showSecurityInfoDialog(View v) {
        securityReportDialog.dismiss();
        securityInfoDialog.show();
    }

    /**
     * Always closes the progress. Only ANError failures go to presenter.handleApiError, and all
     * other errors end there.
     */
    private void onSecurityReportError(Throwable e) throws Exception {
        dismissProgress();
        if (e instanceof ANError) {
            ANError ex = (ANError) e;
            presenter.handleApiError(ex);
        }
    }

    /**
     * Only status 200 is acted on, and the progress is dismissed only in that case.
     */
    private void onSecurityReportResult(ReportSecurityResponse response) throws Exception {
        if (response.getStatus() == 200) {
            showErrorResource(R.string.security_resource_upload_success);
            dismissProgress();

            showReportSuccess();
        }
    }

    /**
     * Stores the string resource for the checked radio button. Other ids leave the previous value
     * in place.
     */
    private void onResourceTypeChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.rb_marker:
                securityResourceType = R.string.security_resource_type_marker;
                break;
            case R.id.rb_person:
                securityResourceType = R.string.security_resource_type_person;
                break;
            case R.id.rb_website:
                securityResourceType = R.string.security_resource_type_website;
                break;
        }
    }

    private void collectAndSubmitReport(View v) {
        final String dataSource = ((EditText) securityInfoDialog.findViewById(R.id.et_sourer_info)).getText().toString().trim();
        final String phoneNumber = ((EditText) securityInfoDialog.findViewById(R.id.et_phone_num)).getText().toString().trim();
        // Submission stops with an error when the phone number or source is blank after trimming,
        // or when no type has been chosen.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(dataSource) || securityResourceType == 0) {
            showErrorResource(R.string.security_resource_error);
            return;
        }
        submitSecurityReport(getString(securityResourceType), dataSource, phoneNumber);
    }

    /**
     * Returns to the report dialog and turns its button into a disabled success label, so the same
     * report cannot be sent again from it.
     */
    private void showReportSuccess() {
        securityInfoDialog.dismiss();
        securityReportDialog.show();
        TextView reportBtn = securityReportDialog.findViewById(R.id.button_report);
        reportBtn.setText(R.string.security_resource_report_success);
        reportBtn.setEnabled(false);
    }

}
