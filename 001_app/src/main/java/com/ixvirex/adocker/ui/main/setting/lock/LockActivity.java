/*
 * Lists the clones, each with a check box for its lock, plus one extra last row that opens the
 * pattern settings. The presenter loads the apps and calls showApps. That method rebuilds both the
 * apps list and the adapter rows so that row i is apps.get(i). A tap flips the app's lock flag and
 * sends the app back to the presenter. The title bar's right text asks the presenter to clear all
 * locks, and onClearSucceeded then closes the screen.
 */
package com.ixvirex.adocker.ui.main.setting.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.setting.lock.security.PasswordSecurityActivity;

import app.splash.BaseActivity;
import app.ui.lock.LockContract;
import app.ui.lock.LockPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The app lock: the clones, each ticked when the lock guards it. The title bar's right text clears
 * every lock and the pattern; the last row opens the pattern settings.
 */
public class LockActivity extends BaseActivity implements LockContract.View {
    @Inject
    public LockPresenter<LockContract.View> mPresenter;
    /**
     * Kept parallel to the adapter rows: index i here is row i, and row apps.size() is the pattern
     * settings entry.
     */
    private final List<VirtualAppInfo> apps = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public static Intent createIntent(Context context) {
        return new Intent(context, LockActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        getComponent().injectLock(this);
        TitleBar titleBar = findViewById(R.id.feature_titlebar);
        titleBar.setTitleText(getString(R.string.lock));
        titleBar.setLeftImageOnClickListener(v -> finish());
        titleBar.setRightText(R.string.lock_clear);
        titleBar.setRightTextOnClickListener(v -> mPresenter.clearLocks());
        listView = findViewById(R.id.lv_feature);
        // In multiple-choice mode the ListView flips an item's checked state before calling the
        // click listener, so isItemChecked below already holds the new value.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // With three apps, rows 0 to 2 are apps and row 3 opens PasswordSecurityActivity
            // without touching any lock.
            if (position == apps.size()) {
                startActivity(new Intent(this, PasswordSecurityActivity.class));
                return;
            }
            VirtualAppInfo app = apps.get(position);
            app.setLock(listView.isItemChecked(position));
            mPresenter.setAppLock(app);
        });
        // The list and its listener are set up before the presenter attaches, so a showApps answer
        // finds the adapter ready.
        mPresenter.attachView(this);
        mPresenter.onAttach(this);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void showApps(List<VirtualAppInfo> list) {
        hideLoading();
        apps.clear();
        apps.addAll(list);
        adapter.clear();
        for (VirtualAppInfo app : apps) {
            adapter.add(getString(R.string.feature_app_item, app.getName(), app.getUserId()));
        }
        // The settings row is added last so that it sits at index apps.size().
        adapter.add(getString(R.string.lock_password_security));
        // Checks are set only after all rows are added, because setItemChecked works on positions
        // in the filled adapter.
        for (int i = 0; i < apps.size(); i++) {
            listView.setItemChecked(i, apps.get(i).getLock());
        }
    }

    @Override
    public void onClearSucceeded() {
        showToastResource(R.string.lock_cleared);
        finish();
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }
}
