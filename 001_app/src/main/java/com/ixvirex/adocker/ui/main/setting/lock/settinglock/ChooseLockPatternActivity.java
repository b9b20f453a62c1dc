/*
 * Takes a pattern drawn twice and stores it in LockPrefs with the lock switched on. firstPattern
 * holds the first drawing. While it is null, the next press of next records a drawing; otherwise
 * next compares against it. A match saves and finishes with RESULT_OK, and a mismatch starts over
 * from the first drawing.
 */
package com.ixvirex.adocker.ui.main.setting.lock.settinglock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.setting.lock.LockActivity;

import app.sdk.core.ui.common.lock.pattern.LockUtils;
import app.splash.BaseActivity;
import app.util.prefs.LockPrefs;

/**
 * Sets the lock pattern: drawn twice, then stored and the lock switched on. Opened without a
 * destination (the My tab) it goes on to the lock screen; with one it answers RESULT_OK.
 */
public class ChooseLockPatternActivity extends BaseActivity {
    private static final String EXTRA_DST = "extra_dst";
    /**
     * Minimum pattern length, counted as characters in the builder.
     */
    private static final int MIN_CELLS = 4;
    private final StringBuilder pattern = new StringBuilder();
    /**
     * Null while waiting for the first drawing, and reset to null after a mismatch.
     */
    private String firstPattern;
    private TextView tips;
    private TextView shown;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChooseLockPatternActivity.class);
    }

    public static Intent createIntent(Context context, String dst) {
        return createIntent(context).putExtra(EXTRA_DST, dst);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pattern);
        TitleBar titleBar = findViewById(R.id.lock_titlebar);
        titleBar.setTitleText(getString(R.string.lock_set_pattern));
        titleBar.setLeftImageOnClickListener(v -> finish());
        tips = findViewById(R.id.tv_lock_tips);
        shown = findViewById(R.id.tv_lock_pattern);
        tips.setText(R.string.lock_draw_pattern);
        LockUtils.bindPatternPad(this, pattern, shown);
        findViewById(R.id.btn_lock_redo).setOnClickListener(v -> clearPattern());
        findViewById(R.id.btn_lock_next).setOnClickListener(v -> onNext());
    }

    private void clearPattern() {
        pattern.setLength(0);
        shown.setText("");
    }

    private void onNext() {
        // A too-short try leaves firstPattern as it is, so a short try in the second step does not
        // discard the first drawing.
        if (pattern.length() < MIN_CELLS) {
            showToastResource(R.string.lock_pattern_too_short);
        } else if (firstPattern == null) {
            firstPattern = pattern.toString();
            tips.setText(R.string.lock_draw_again);
        } else if (firstPattern.equals(pattern.toString())) {
            // The string is stored before the lock is enabled.
            LockPrefs.setLockString(firstPattern);
            LockPrefs.setLockEnabled(true);
            // With no destination extra, as from the one-argument createIntent, the flow goes on
            // to LockActivity. Callers that pass a destination just get the result.
            if (getIntent().getStringExtra(EXTRA_DST) == null) {
                startActivity(LockActivity.createIntent(this));
            }
            setResult(RESULT_OK);
            finish();
            // Returns to skip clearPattern, since the activity is finishing.
            return;
        } else {
            firstPattern = null;
            showToastResource(R.string.lock_pattern_mismatch);
            tips.setText(R.string.lock_draw_pattern);
        }
        clearPattern();
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
