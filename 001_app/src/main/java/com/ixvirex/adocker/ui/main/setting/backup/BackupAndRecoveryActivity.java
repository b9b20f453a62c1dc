/*
 * Lists virtual apps with their backup state and lets the user back up, restore or clear backup
 * data for a chosen subset. The screen moves through four BackupMode states. The home state shows
 * every loaded app without check boxes. The three selection states show a filtered list with check
 * boxes, a select-all toggle in the title bar and a confirm button. Once storage access is
 * settled, the presenter delivers the list to onAppListLoaded and performs the action on the
 * checked apps. It reports progress to onProgressUpdate and ends with onOperationCompleted, which
 * refreshes the list and returns home.
 */
package com.ixvirex.adocker.ui.main.setting.backup;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity.BackupMode.BACKUP_AND_RECOVERY;
import static com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity.BackupMode.DATA_BACKUP;
import static com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity.BackupMode.DATA_CLEAR;
import static com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity.BackupMode.DATA_RECOVERY;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseAdapter;

import app.splash.BaseActivity;
import app.dialog.BaseDialogFragment;
import app.analytics.AnalyticsTracker;
import app.core.shared.ui.feature.setting.backup.BackupContract;
import app.core.shared.ui.feature.setting.backup.BackupPresenter;
import app.core.shared.ui.feature.setting.backup.dialog.BackupDialogs;
import app.shared.core.util.common.DateFormatUtils;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.AppIconLoader;
import app.shared.core.util.common.ToastUtils;
import app.virtual.manager.VirtualAppManager;
import app.shared.core.util.common.FileSizeUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BackupAndRecoveryActivity extends BaseActivity implements BackupContract.BackupView {

    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;
    @BindView(R.id.ll_backup_and_recovery_recyclerview)
    public RecyclerView mRecyclerview;
    @BindView(R.id.btn_left)
    public Button mBtnRecovery;
    @BindView(R.id.btn_right)
    public Button mBtnBackup;
    @Inject
    public BackupPresenter<BackupContract.BackupView> presenter;

    /**
     * Rows for the recovery and clear states. Like backupableApps, it is refilled by
     * refreshFilteredList each time a selection state is entered.
     */
    private final List<VirtualAppInfo> recoverableApps = new ArrayList<>();
    private final List<VirtualAppInfo> backupableApps = new ArrayList<>();
    /**
     * The launcher is registered in a field initializer, so registration happens before the
     * activity starts, as AndroidX requires.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            this::onPermissionResult);
    private BaseAdapter<VirtualAppInfo, BaseViewHolder> adapter;
    /**
     * Non-null only from the first progress update until completion dismisses it.
     */
    private BaseDialogFragment progressDialog;
    /**
     * Flipped by toggleSelectAll and recomputed on every row click.
     */
    private boolean allSelected;
    /**
     * Adjusted by one per row click and reset by select-all, Back or completion. It is never
     * recounted from the rows.
     */
    private int selectedCount = 0;
    /**
     * The full list from the presenter. The home state shows it, and the filtered lists are built
     * from its items.
     */
    private List<VirtualAppInfo> appList = new ArrayList<>();
    private BackupMode mode = BACKUP_AND_RECOVERY;

    /**
     * Both confirm callbacks ignore their arguments and run the action for whatever mode is
     * current.
     */
    private void onRecoveryConfirmed(BaseDialogFragment fragment, int which) {
        startOperation();
    }

    private void onClearConfirmed(BaseDialogFragment fragment, int which) {
        startOperation();
    }

    // Recovery and clear work on apps that have a backup; backup works on installed apps.
    private void refreshFilteredList() {
        // Both lists are cleared before filling, so entering a state again does not duplicate
        // rows.
        recoverableApps.clear();
        backupableApps.clear();
        for (VirtualAppInfo info : appList) {
            // Example: in DATA_RECOVERY an installed app with backup time 0 is left out. In
            // DATA_CLEAR an uninstalled app with a backup is kept.
            if (mode == DATA_RECOVERY) {
                if (VirtualAppManager.get().isAppInstalled(info.getUserId(), info.getPackageName())) {
                    if (info.getBackupTime() > 0) recoverableApps.add(info);
                }
            } else if (mode == DATA_CLEAR) {
                if (info.getBackupTime() > 0) recoverableApps.add(info);
            } else if (mode == DATA_BACKUP) {
                if (VirtualAppManager.get().isAppInstalled(info.getUserId(), info.getPackageName()))
                    backupableApps.add(info);
            }
        }
    }

    private void toggleSelectAll() {
        allSelected = !allSelected;
        for (VirtualAppInfo info : adapter.getData()) info.setChecked(allSelected);
        // Example: with 3 rows, selecting all sets the count to 3, and toggling again sets it to
        // 0. The size check keeps an empty list at zero.
        selectedCount = allSelected && adapter.getData().size() > 0 ? adapter.getItemCount() : 0;
        adapter.notifyDataSetChanged();
    }

    private void requestStoragePermission() {
        // From Android 13 the permission is never granted; the data lives in the app's own files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            presenter.refresh();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
            // In the rationale dialog, Allow asks the system again and Deny closes the screen.
            showDialogWithTag(BaseDialogFragment.createAlertBuilder(this,
                    0,
                    R.string.permission_storage_tips,
                    R.string.permission_allow,
                    this::onRationaleAllowed,
                    R.string.permission_denied,
                    this::onRationaleDenied).build(), "permission_storage");
        } else {
            permissionLauncher.launch(READ_EXTERNAL_STORAGE);
        }
    }

    private void clearItemDecorations(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        // Removes the decoration at index 0 until none are left, so running the setup again does
        // not stack decorations.
        while (recyclerView.getItemDecorationCount() > 0)
            recyclerView.removeItemDecorationAt(0);
    }

    private void fillItemViews(BaseViewHolder holder, VirtualAppInfo info) {
        holder.setText(R.id.tv_app_name, info.getName());
        // A backup time above 0 counts as backed up and is shown as a formatted date. Otherwise
        // the "not backed up" text is shown.
        holder.setText(R.id.tv_backup_time, info.getBackupTime() > 0 ? String.format(getString(R.string.data_backup_time), DateFormatUtils.format(info.getBackupTime(), getString(R.string.date_format))) : getString(R.string.data_not_backup));
        holder.setText(R.id.tv_backup_size, String.format(getString(R.string.data_backup_size), FileSizeUtils.FileSizeFormatter.format(info.getBackupDataSize())));
        holder.setImageBitmap(R.id.iv_app_icon, AppIconLoader.loadIcon(info, R.dimen.dp_39));
        TextView tvBackupSize = holder.itemView.findViewById(R.id.tv_backup_size);
        // The size line shows only in the home state, and only for apps that have a backup.
        tvBackupSize.setVisibility(mode == BACKUP_AND_RECOVERY && info.getBackupTime() > 0 ? View.VISIBLE : View.GONE);
        // Rows can be clicked and checked only in the selection states. onItemClick repeats this
        // mode check.
        holder.itemView.setClickable(mode != BACKUP_AND_RECOVERY);
        holder.itemView.findViewById(R.id.cb_item).setVisibility(mode == BACKUP_AND_RECOVERY ? View.GONE : View.VISIBLE);
        holder.setChecked(R.id.cb_item, info.isChecked());
    }

    private void updateUi() {
        mTitleBar.setTitleText(getString(mode.titleId));
        mBtnRecovery.setText(getString(mode.leftTextId));
        mBtnBackup.setText(getString(mode.rightTextId));
        mBtnRecovery.setVisibility(mode.leftVisible);
        mBtnBackup.setVisibility(mode.rightVisible);
        // In the home state both buttons are enabled when any app is loaded. In a selection state
        // they need at least one checked row, so DATA_BACKUP with nothing checked leaves confirm
        // disabled.
        mBtnRecovery.setEnabled(mode == BACKUP_AND_RECOVERY ? appList.size() > 0 : selectedCount > 0);
        mBtnBackup.setEnabled(mode == BACKUP_AND_RECOVERY ? appList.size() > 0 : selectedCount > 0);
        // Example: with 2 of 3 rows checked the text reads select all, and with 3 of 3 it reads
        // cancel select all.
        mTitleBar.setRightText(mode == BACKUP_AND_RECOVERY ? R.string.data_clear : selectedCount == adapter.getItemCount() && selectedCount > 0 ? R.string.cancel_select_all : R.string.select_all);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_and_recovery);
        getComponent().injectBackupAndRecovery(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        // The adapter has to exist before the presenter can deliver a list, because
        // onAppListLoaded and updateUi use it.
        setupViews();
        setItemClickListener();
        requestStoragePermission();
        presenter.onAttach(this);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return BackupAndRecoveryActivity.class.getSimpleName();
    }

    /**
     * In a selection mode, Back returns to the home screen with the full list instead of closing,
     * and clears the selection.
     */
    @Override
    public void onBackPressed() {
        if (mode == BACKUP_AND_RECOVERY) {
            super.onBackPressed();
        } else {
            // Clearing the flags over appList also clears rows in the filtered lists, since those
            // lists hold the same objects.
            mode = BACKUP_AND_RECOVERY;
            for (VirtualAppInfo info : appList) info.setChecked(false);
            selectedCount = 0;
            allSelected = false;
            adapter.replaceData(appList);
            updateUi();
        }
    }

    /**
     * Dialog tag for the current action. The home state has none.
     */
    private String getProgressTag() {
        if (mode == DATA_BACKUP) return "data_backup";
        if (mode == DATA_RECOVERY) return "data_recovery";
        if (mode == DATA_CLEAR) return "data_clear";
        return null;
    }

    private String getProgressMessage(int current, int total) {
        // current is zero-based, so progress 0 of 3 formats with the values 1 and 3.
        if (mode == DATA_BACKUP)
            return String.format(getString(R.string.data_backup_in_progress), (current + 1), total);

        if (mode == DATA_RECOVERY)
            return String.format(getString(R.string.data_recovery_in_progress), (current + 1), total);

        if (mode == DATA_CLEAR)
            return String.format(getString(R.string.data_clear_in_progress), (current + 1), total);
        return null;
    }

    private int getCompletedMessageId() {
        if (mode == DATA_BACKUP) return R.string.data_backup_completed;
        if (mode == DATA_RECOVERY) return R.string.data_recovery_completed;
        if (mode == DATA_CLEAR) return R.string.data_clear_completed;
        // The home state has no completion text and yields 0.
        return 0;
    }

    private void startOperation() {
        if (adapter != null) {
            // Only checked rows of the list on screen are collected, in display order, and an
            // empty result is still handed to the presenter.
            ArrayList<VirtualAppInfo> selected = new ArrayList<>();
            for (VirtualAppInfo info : adapter.getData()) {
                if (info.isChecked()) selected.add(info);
            }
            presenter.performAction(selected, mode);
        }
    }

    private void onRationaleAllowed(BaseDialogFragment fragment, int which) {
        permissionLauncher.launch(READ_EXTERNAL_STORAGE);
    }

    private void onRationaleDenied(BaseDialogFragment fragment, int which) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mode != BACKUP_AND_RECOVERY) {
            // getItem can return null for a position outside the data, and the count is then left
            // unchanged.
            VirtualAppInfo info = this.adapter.getItem(position);
            if (info != null) {
                boolean checked = !info.isChecked();
                info.setChecked(checked);
                // Example: checking two rows and then unchecking one leaves the count at 1.
                selectedCount = selectedCount + (checked ? 1 : -1);
            }
            allSelected = selectedCount == this.adapter.getItemCount();
            updateUi();
            // Only the clicked row is redrawn. updateUi has already refreshed the title and
            // buttons.
            this.adapter.notifyItemChanged(position);
        }
    }

    private void onLeftClick(View view) {
        // The title bar's left image behaves like Back, so a selection state returns home rather
        // than closing.
        onBackPressed();
    }

    private void onRightClick(View view) {
        // In the home state the right title text opens the clear state. In a selection state it
        // toggles select-all.
        if (mode == BACKUP_AND_RECOVERY) {
            AnalyticsTracker.trackEvent("Clear");
            mode = DATA_CLEAR;
            refreshFilteredList();
            this.adapter.replaceData(recoverableApps);
        } else {
            toggleSelectAll();
            this.adapter.notifyDataSetChanged();
        }
        updateUi();
    }

    /**
     * Dismisses the progress dialog if onProgressUpdate showed one (an empty selection shows none).
     * Afterwards it reloads the list and returns to the home screen.
     */
    @Override
    public void onOperationCompleted() {
        ToastUtils.show(this, getCompletedMessageId());
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The adapter keeps showing the filtered rows until the refreshed list arrives through
        // onAppListLoaded.
        presenter.refresh();
        selectedCount = 0;
        allSelected = false;
        mode = BACKUP_AND_RECOVERY;
        updateUi();
    }

    @Override
    public void onAppListLoaded(List<VirtualAppInfo> list, int max) {
        // When max is zero or below, the right title text is hidden; nothing here shows it again.
        if (max <= 0) {
            mTitleBar.getRightText().setVisibility(View.INVISIBLE);
        }
        appList = list;
        adapter.replaceData(list);
        updateUi();
    }

    @Override
    public void onProgressUpdate(final int progress, final int total) {
        // The first update builds a dialog that cannot be cancelled, titled with step one. Later
        // updates only change its title.
        if (progressDialog == null) {
            BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(this);
            builder.setPositiveButton(0, null);
            builder.setTitle(getProgressMessage(0, total));
            builder.setMessage(R.string.data_backup_or_recovery_in_progress_tips);
            builder.setCancelable(false);
            showDialogWithTag(progressDialog = builder.build(), getProgressTag());
        }
        progressDialog.updateTitle(getProgressMessage(progress, total));
    }


    private void onPermissionResult(Boolean isAllowed) {
        if (isAllowed) {
            presenter.refresh();
        } else {
            // After a denial, this dialog's Allow goes to onStoragePermissionDenied and its Deny
            // does nothing, so the list stays unloaded.
            showDialogWithTag(BaseDialogFragment.createAlertBuilder(this, 0, R.string.miss_permission_storage_tips, R.string.permission_allow, this::onStoragePermissionDenied, R.string.permission_denied, (fragment, which) -> {
            }).build(), "permission_storage");
        }
    }

    private void onStoragePermissionDenied(BaseDialogFragment fragment, int which) {
        // Android reports no rationale once the user has refused permanently. In that case the
        // app's settings page is opened; otherwise the request is made again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
            showErrorResource(R.string.details_settings_permission_storage_tips);
            ActivityNavigator.openAppDetailsSettings(this);
        } else {
            requestStoragePermission();
        }
    }


    private void setupViews() {
        mTitleBar.setLeftImageOnClickListener(view -> onLeftClick(view));
        mTitleBar.setRightTextOnClickListener(view -> onRightClick(view));
        // A single-column item layout, with its own text for the empty view.
        adapter = new BaseAdapter<VirtualAppInfo, BaseViewHolder>(R.layout.item_backup_and_revocery) {

            @Override
            public void bindEmptyView(@NonNull BaseViewHolder baseViewHolder) {
                super.bindEmptyView(baseViewHolder);
                baseViewHolder.setText(R.id.empty, R.string.only_support_qq_and_weixin);
            }

            @Override
            public void convert(@NonNull BaseViewHolder holder, VirtualAppInfo item) {
                bindItem(BackupAndRecoveryActivity.this, holder, item);
            }
        };
        clearItemDecorations(mRecyclerview);
        // A staggered grid with one vertical span lays the rows out as a plain list.
        mRecyclerview.setLayoutManager(new StaggeredGridLayoutManager( 1, StaggeredGridLayoutManager.VERTICAL));
        adapter.bindToRecyclerView(mRecyclerview);
        // updateUi reads adapter.getItemCount, so it has to run after the adapter is created.
        updateUi();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    public static void bindItem(BackupAndRecoveryActivity context, BaseViewHolder helper, VirtualAppInfo virtualAppInfo) {
        context.fillItemViews(helper, virtualAppInfo);
    }

    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // In recovery, the left button asks for confirmation. From the home state it
                // enters recovery and shows the rows that can be restored.
                if (mode == DATA_RECOVERY) {
                    BackupDialogs.showRecoveryConfirm(this, this::onRecoveryConfirmed);
                } else {
                    AnalyticsTracker.trackEvent("Recovery");
                    mode = DATA_RECOVERY;
                    updateUi();
                    refreshFilteredList();
                    this.adapter.replaceData(recoverableApps);
                }
                break;
            case R.id.btn_right:
                // Backup starts at once, while clear needs a confirmation first.
                if (mode == DATA_BACKUP) {
                    startOperation();
                } else if (mode == DATA_CLEAR) {
                    BackupDialogs.showClearConfirm(this, this::onClearConfirmed);
                } else {
                    AnalyticsTracker.trackEvent("Backup");
                    mode = DATA_BACKUP;
                    updateUi();
                    refreshFilteredList();
                    this.adapter.replaceData(backupableApps);
                }
                break;
            default:
        }
    }

    // Title, button texts and button visibilities for each screen state.
    public enum BackupMode {
        /**
         * The arguments are the title, left text, right text, left visibility and right
         * visibility. For example, DATA_BACKUP hides the left button and labels the right one
         * confirm_backup.
         */
        BACKUP_AND_RECOVERY(R.string.backup_and_recovery, R.string.data_recovery, R.string.data_backup, View.VISIBLE, View.VISIBLE),
        DATA_BACKUP(R.string.data_backup, R.string.data_recovery, R.string.confirm_backup, View.GONE, View.VISIBLE),
        DATA_RECOVERY(R.string.data_recovery, R.string.instant_revocery, R.string.data_backup, View.VISIBLE, View.GONE),
        DATA_CLEAR(R.string.data_clear, R.string.data_recovery, R.string.clear_data_backup, View.GONE, View.VISIBLE);

        public int titleId;
        public int leftTextId;
        public int rightTextId;
        public int leftVisible;
        public int rightVisible;

        BackupMode(int titleId, int leftTextId, int rightTextId, int leftVisible, int rightVisible) {
            this.titleId = titleId;
            this.leftTextId = leftTextId;
            this.rightTextId = rightTextId;
            this.leftVisible = leftVisible;
            this.rightVisible = rightVisible;
        }
    }

}
