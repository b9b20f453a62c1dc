/*
 * Single-layout adapter base that installs an empty-state layout once it is attached to a
 * RecyclerView, and binds that layout's text through an overridable bindEmptyView.
 */
package com.ixvirex.adocker.ui.base.widgets.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;

/** A one-layout list adapter that shows a text placeholder (id {@code empty}) while it has no rows. */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Runs after super, once the adapter is bound to the RecyclerView.
        setEmptyView(R.layout.widget_empty_view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The empty-state row skips the library's binding and goes to bindEmptyView instead.
        if (holder.getItemViewType() == EMPTY_VIEW) {
            bindEmptyView(holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void bindEmptyView(VH holder) {
        holder.setText(R.id.empty, R.string.widget_empty);
    }
}
