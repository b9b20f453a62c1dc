/*
 * Compares a drawn pattern with the one in LockPrefs. On a match it finishes with RESULT_OK, first
 * opening LockActivity when the destination is "dst_verify_pwd". The LockUtils pad is bound to the
 * pattern builder and the shown text, and both redo and a wrong try clear them. Leaving through
 * the title bar finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.ixvirex.adocker.ui.main.setting.lock.confirmlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.setting.lock.LockActivity;

import app.sdk.core.ui.common.lock.pattern.LockUtils;
import app.splash.BaseActivity;
import app.util.prefs.LockPrefs;

/**
 * Asks for the stored pattern. Right, it answers RESULT_OK; for "dst_verify_pwd" (the My tab) it
 * goes on to the lock screen. With no pattern stored there is nothing to ask.
 */
public class ConfirmLockPatternActivity extends BaseActivity {
    private static final String EXTRA_DST = "extra_dst";
    private final StringBuilder pattern = new StringBuilder();
    private TextView shown;

    public static Intent createIntent(Context context, String dst) {
        return new Intent(context, ConfirmLockPatternActivity.class).putExtra(EXTRA_DST, dst);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored pattern skips the screen entirely: onConfirmed runs before any layout is
        // set.
        if (TextUtils.isEmpty(LockPrefs.getLockString())) {
            onConfirmed();
            return;
        }
        setContentView(R.layout.activity_lock_pattern);
        TitleBar titleBar = findViewById(R.id.lock_titlebar);
        titleBar.setTitleText(getString(R.string.lock_confirm_pattern));
        titleBar.setLeftImageOnClickListener(v -> finish());
        TextView tips = findViewById(R.id.tv_lock_tips);
        tips.setText(R.string.lock_draw_pattern);
        shown = findViewById(R.id.tv_lock_pattern);
        LockUtils.bindPatternPad(this, pattern, shown);
        findViewById(R.id.btn_lock_redo).setOnClickListener(v -> clearPattern());
        findViewById(R.id.btn_lock_next).setOnClickListener(v -> {
            // This is an exact string comparison. A wrong pattern shows a toast and clears the
            // input for another try.
            if (LockPrefs.getLockString().equals(pattern.toString())) {
                onConfirmed();
            } else {
                showToastResource(R.string.lock_pattern_wrong);
                clearPattern();
            }
        });
    }

    private void clearPattern() {
        pattern.setLength(0);
        shown.setText("");
    }

    private void onConfirmed() {
        // Any other destination, such as "dst_change_pwd" from the pattern settings, only returns
        // the result.
        if ("dst_verify_pwd".equals(getIntent().getStringExtra(EXTRA_DST))) {
            startActivity(LockActivity.createIntent(this));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
