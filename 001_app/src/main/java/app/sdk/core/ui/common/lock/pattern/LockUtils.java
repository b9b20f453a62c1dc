/*
 * Lock-screen helpers: whether the lock is on, read from LockPrefs, and wiring of the nine pattern
 * cells to a buffer the caller owns.
 */
package app.sdk.core.ui.common.lock.pattern;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.adocker.R;

import app.util.prefs.LockPrefs;

public class LockUtils {
    /**
     * Indexes 0 to 8 of this array map to cell numbers 1 to 9.
     */
    private static final int[] CELLS = {R.id.btn_pattern_0, R.id.btn_pattern_1, R.id.btn_pattern_2,
            R.id.btn_pattern_3, R.id.btn_pattern_4, R.id.btn_pattern_5, R.id.btn_pattern_6,
            R.id.btn_pattern_7, R.id.btn_pattern_8};

    public static boolean isLockEnabled() {
        return LockPrefs.isLockEnabled();
    }

    /**
     * The nine cells of the pattern screen: each tap adds its number (once) to the pattern, which
     * the text shows as the cell numbers in order.
     */
    public static void bindPatternPad(Activity activity, StringBuilder pattern, TextView shown) {
        for (int i = 0; i < CELLS.length; i++) {
            // Single-digit labels make the indexOf check exact: taps on 1, 5, 5, 9 build "159".
            String cell = String.valueOf(i + 1);
            View button = activity.findViewById(CELLS[i]);
            button.setOnClickListener(v -> {
                // All nine listeners share one builder and never clear it here, so starting a new
                // attempt means the caller clears it.
                if (pattern.indexOf(cell) < 0) {
                    pattern.append(cell);
                    shown.setText(pattern);
                }
            });
        }
    }
}
