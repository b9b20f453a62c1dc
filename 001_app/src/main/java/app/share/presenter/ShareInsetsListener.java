/*
 * Stateless window-insets listener that forwards each insets pass to ShareActivity.applyInsets and
 * returns the same insets object, so nothing is consumed or changed here.
 */
package app.share.presenter;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.ixvirex.adocker.ui.main.welfare.share.ShareActivity;

public final class ShareInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * One shared instance is enough because the class keeps no fields.
     */
    public static final ShareInsetsListener INSTANCE = new ShareInsetsListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ShareActivity.applyInsets(v, insets);
        return insets;
    }
}
