/*
 * Loading dialog with the app dialog theme. Its builder applies layout and dimming to the dialog
 * right away. Margin and size are only recorded, and build turns them into the window size.
 */
package app.shared.core.ui.base.widget.loading;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.ixvirex.adocker.R;

import app.shared.core.ui.base.widget.dialog.CommonDialog;

/**
 * Loading dialog of a layout with a progress view and a text view {@code R.id.message}.
 */
public class InstallLoadingDialog extends CommonDialog {

    public InstallLoadingDialog(Context context) {
        super(context, R.style.AppDialogTheme);
    }

    /**
     * Needs the layout from setLayout first, because the message view is looked up in the dialog's
     * content.
     */
    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.message)).setText(message);
    }

    public static class Builder {
        private final InstallLoadingDialog dialog;
        /**
         * Read only when width is 0.
         */
        private int margin;
        private int width;
        /**
         * Defaults to wrap content until setSize overrides it.
         */
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            dialog = new InstallLoadingDialog(context);
        }

        public Builder setLayout(@LayoutRes int layoutRes) {
            dialog.setContentView(layoutRes);
            return this;
        }

        public Builder setDimBackground(boolean dim) {
            if (dim) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return this;
        }

        /** Space left on each side when no width is set. */
        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public InstallLoadingDialog build() {
            // A width of 0 means derive it: screen width minus the margin on each side. A 1080 px
            // screen with margin 48 gives 984 px. Any other width, MATCH_PARENT included, is used
            // as given.
            int w = width != 0 ? width
                    : dialog.getContext().getResources().getDisplayMetrics().widthPixels - 2 * margin;
            dialog.getWindow().setLayout(w, height);
            return dialog;
        }
    }
}
