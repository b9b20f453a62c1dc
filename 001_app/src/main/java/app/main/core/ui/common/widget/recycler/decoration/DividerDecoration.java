/*
 * Reserves space after every item through getItemOffsets without drawing anything, so the gap
 * shows whatever is behind the list.
 */
package app.main.core.ui.common.widget.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a gap of the divider height after each item, below it (vertical) or beside it (horizontal). */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * In pixels, and 0 until setDividerHeight is called, so items sit flush by default.
     */
    private int dividerHeight;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDividerHeight(int px) {
        dividerHeight = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
}
