/*
 * Builds a plain popup from a menu resource. inflate reads the items through MenuBuilder and adds
 * one padded TextView per item to a vertical list. show places the popup at screen coordinates,
 * and a tap on a row dismisses it before calling the listener.
 */
package app.main.core.ui.common.widget.menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

/** A pop-up list of a menu resource's items, shown where the user touched. */
public class EditMenu extends PopupWindow {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    private final Context context;
    private final LinearLayout list;
    private OnMenuItemClickListener listener;

    public EditMenu(Context context) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a touch outside the popup or the back key
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void inflate(int menuRes) {
        MenuBuilder menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menu);
        // 12 dp in pixels for this screen; rows get twice that on the left and right.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setPadding(pad * 2, pad, pad * 2, pad);
            // The listener is read when the row is tapped, so it may be set after inflate; the
            // popup is dismissed before the listener runs.
            text.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(item);
                }
            });
            // Rows are appended, so calling inflate twice lists the items twice.
            list.addView(text);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, int rawX, int rawY) {
        // NO_GRAVITY makes rawX and rawY the popup's top-left corner in screen coordinates.
        showAtLocation(anchor, Gravity.NO_GRAVITY, rawX, rawY);
    }
}
