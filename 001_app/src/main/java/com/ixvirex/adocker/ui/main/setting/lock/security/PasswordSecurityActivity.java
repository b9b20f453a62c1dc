/*
 * Offers one row that starts a two-step pattern change. ConfirmLockPatternActivity checks the old
 * pattern, and on RESULT_OK ChooseLockPatternActivity sets a new one. The request codes tell the
 * two answers apart in onActivityResult. If no pattern is stored, the confirm step answers
 * RESULT_OK at once and the flow goes straight to choosing.
 */
package com.ixvirex.adocker.ui.main.setting.lock.security;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.setting.lock.confirmlock.ConfirmLockPatternActivity;
import com.ixvirex.adocker.ui.main.setting.lock.settinglock.ChooseLockPatternActivity;

import app.splash.BaseActivity;

/**
 * Pattern settings: changing the pattern asks for the old one first, then sets a new one.
 */
public class PasswordSecurityActivity extends BaseActivity {
    private static final int REQUEST_CONFIRM = 1;
    private static final int REQUEST_CHOOSE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        TitleBar titleBar = findViewById(R.id.feature_titlebar);
        titleBar.setTitleText(getString(R.string.lock_password_security));
        titleBar.setLeftImageOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lv_feature);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.lock_change_pattern));
        listView.setAdapter(adapter);
        // The only row is the change entry, so any position starts the confirm step.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(
                ConfirmLockPatternActivity.createIntent(this, "dst_change_pwd"), REQUEST_CONFIRM));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel at either step ends the flow with nothing changed here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CONFIRM) {
            // Passing a destination keeps ChooseLockPatternActivity from opening LockActivity, so
            // it only returns its result.
            startActivityForResult(ChooseLockPatternActivity.createIntent(this, "dst_change_pwd"), REQUEST_CHOOSE);
        } else if (requestCode == REQUEST_CHOOSE) {
            showToastResource(R.string.lock_pattern_saved);
        }
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
