/*
 * Builds a themed dialog step by step. The builder creates the dialog at once, each setter acts on
 * it immediately, and build hands back that same instance. Because setButtonListener looks up
 * views in the content, setLayoutRes has to come before it.
 */
package app.shared.core.ui.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * Dialog showing one layout, with click listeners on views of that layout.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, @StyleRes int themeRes) {
        super(context, themeRes);
    }

    public static class Builder {
        /**
         * One dialog per builder: calling build more than once returns the same object each time.
         */
        private final CommonDialog dialog;

        public Builder(Context context, @StyleRes int themeRes) {
            dialog = new CommonDialog(context, themeRes);
        }

        /**
         * Sets the content at once, so the layout's views can be looked up before show.
         */
        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            dialog.setContentView(layoutRes);
            return this;
        }

        /**
         * The window takes the full screen width. Call after setLayoutRes, which resets the
         * window size of a floating theme.
         */
        public Builder applyFullScreen() {
            // Width fills the screen, while height still follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setButtonListener(@IdRes int viewId, View.OnClickListener listener) {
            // Fails if the layout is not set yet or has no view with this id, since the lookup
            // then yields null.
            dialog.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CommonDialog build() {
            return dialog;
        }
    }
}
