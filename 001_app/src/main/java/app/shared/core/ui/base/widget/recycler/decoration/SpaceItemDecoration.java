/*
 * Pads every RecyclerView item by one fixed pixel amount on all four sides.
 */
package app.shared.core.ui.base.widget.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the same space (a dimension resource) on every side of each item. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(Context context, int dimenRes) {
        // Converted to whole pixels once, at construction.
        space = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbours add up. Adjacent items sit 2 × space apart, while list edges get a
        // single space, so 8 px gives 16 px between items.
        outRect.set(space, space, space, space);
    }
}
