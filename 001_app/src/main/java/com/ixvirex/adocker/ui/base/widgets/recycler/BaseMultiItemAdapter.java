/*
 * Gives the same empty-state handling as the single-layout base to adapters whose rows pick a
 * layout by item type; the initial data list goes straight to the library base.
 */
package com.ixvirex.adocker.ui.base.widgets.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixvirex.adocker.R;

import java.util.List;

/** A list adapter with a layout per item type that shows a text placeholder (id {@code empty}) while it has no rows. */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, VH> {

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Set only after super has bound the RecyclerView, as in the single-layout base.
        setEmptyView(R.layout.widget_empty_view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            bindEmptyView(holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Subclasses override this to change the placeholder text or to bind more of the empty layout.
     */
    public void bindEmptyView(VH holder) {
        holder.setText(R.id.empty, R.string.widget_empty);
    }
}
