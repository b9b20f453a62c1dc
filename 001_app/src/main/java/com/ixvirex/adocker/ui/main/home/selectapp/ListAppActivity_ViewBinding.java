/*
 * Binds the list-app screen's views to fields of ListAppActivity by resource id, and wires the add
 * button's click to its onBatchApp handler. Each lookup is required, so a layout lacking any of
 * these ids fails at bind time rather than leaving a field null. The binding keeps the target and
 * the clicked view so that unbind can undo exactly what the constructor set, and unbind may run
 * only once.
 */
package com.ixvirex.adocker.ui.main.home.selectapp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.custom.SlideBar;
import com.ixvirex.adocker.ui.base.widgets.text.ClearEditText;

/**
 * 应用列表界面View绑定
 */
public class ListAppActivity_ViewBinding implements Unbinder {
    private ListAppActivity target;

    @UiThread
    public ListAppActivity_ViewBinding(ListAppActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListAppActivity_ViewBinding(ListAppActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.list_app_titlebar, "field 'mTitleBar'",
                TitleBar.class);
        target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'mSlideBar'",
                SlideBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'mContentLayout'", LinearLayout.class);
        target.mllBatchAdd = Utils.findRequiredViewAsType(source, R.id.ll_batch_add, "field 'mllBatchAdd'", LinearLayout.class);
        // The add button is looked up once as a plain View so the same instance serves both the
        // typed field and the click listener kept in viewSource.
        View viewSource = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onBatchApp'");
        target.mBtnAdd = Utils.castView(viewSource, R.id.btn_add, "field 'mBtnAdd'",
                TextView.class);
        this.viewSource = viewSource;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap does not fire onBatchApp twice.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBatchApp();
            }
        });
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchView'",
                ClearEditText.class);
        target.searchNoContentView = Utils.findRequiredViewAsType(source, R.id.search_no_content, "field 'searchNoContentView'",
                ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second call throw
        // IllegalStateException instead of clearing twice.
        ListAppActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mSlideBar = null;
        target.mRecyclerView = null;
        target.mContentLayout = null;
        target.mllBatchAdd = null;
        target.mBtnAdd = null;
        target.mSearchView = null;
        target.searchNoContentView = null;

        // Removing the listener drops its reference to the activity, so the button no longer keeps
        // the unbound target reachable.
        viewSource.setOnClickListener(null);
        viewSource = null;
    }

    private View viewSource;
}
