/*
 * Binds BackupAndRecoveryActivity's title bar, list and two buttons by id. Clicks on both buttons
 * go to onViewClicked through ButterKnife's DebouncingOnClickListener, which ignores a click that
 * follows another too closely. The button views are kept in fields so that unbind can remove their
 * listeners as well as clear the activity's fields. Binding is one-shot: unbind throws if it runs
 * a second time.
 */
package com.ixvirex.adocker.ui.main.setting.backup;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

public class BackupAndRecoveryActivity_ViewBinding implements Unbinder {
    private BackupAndRecoveryActivity target;

    /**
     * Kept only so that unbind can detach the click listeners.
     */
    private View btnRightView;
    private View btnLeftView;

    @UiThread
    public BackupAndRecoveryActivity_ViewBinding(BackupAndRecoveryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackupAndRecoveryActivity_ViewBinding(final BackupAndRecoveryActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.ll_backup_and_recovery_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        // The plain view is kept for the listener and is then cast for the field. The description
        // names both the field and the method to use in the error for a missing view.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnRecovery' and method 'onViewClicked'");
        target.mBtnRecovery = Utils.castView(view, R.id.btn_left, "field 'mBtnRecovery'", Button.class);
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons call the same handler, which tells them apart by view id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnBackup' and method 'onViewClicked'");
        target.mBtnBackup = Utils.castView(view, R.id.btn_right, "field 'mBtnBackup'", Button.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BackupAndRecoveryActivity target = this.target;
        // A second unbind call throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerview = null;
        target.mBtnRecovery = null;
        target.mBtnBackup = null;

        // Removing the listeners stops the buttons from calling into the activity once the
        // bindings are gone.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
