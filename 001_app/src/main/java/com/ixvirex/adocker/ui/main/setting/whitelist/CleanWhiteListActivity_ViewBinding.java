/*
 * Binds CleanWhiteListActivity's toolbar, RecyclerView and flash-clean button by id into its
 * fields, and nulls them on unbind. No listeners are attached here, so unbind has only fields to
 * clear. The toolbar comes from the task_top_toolbar id and must be a TitleBar.
 */
package com.ixvirex.adocker.ui.main.setting.whitelist;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

public class CleanWhiteListActivity_ViewBinding implements Unbinder {
    private CleanWhiteListActivity target;

    @UiThread
    public CleanWhiteListActivity_ViewBinding(CleanWhiteListActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanWhiteListActivity_ViewBinding(CleanWhiteListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.task_top_toolbar, "field 'mToolbar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.flashClean = Utils.findRequiredViewAsType(source, R.id.flash_clean, "field 'flashClean'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanWhiteListActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.flashClean = null;
    }
}
