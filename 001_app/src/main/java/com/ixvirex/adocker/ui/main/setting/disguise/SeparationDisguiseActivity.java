/*
 * Lists the clones with their disguise names and lets the user pick a disguise for one through
 * DisguiseDialogFragment. The presenter delivers the list through showAppList. Tapping a row
 * records that clone in current, which the dialog reads back through getAppInfo. When the dialog
 * reports a choice, the list is reloaded from the presenter. The apps list and the adapter rows
 * share indexes.
 */
package com.ixvirex.adocker.ui.main.setting.disguise;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.main.setting.disguise.settings.DisguiseDialogFragment;

import app.splash.BaseActivity;
import data.entity.AppInfoEntity;
import presenter.separation.inject.SeparationContract;
import presenter.separation.inject.SeparationPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Busy in disguise: the clones with the name each is disguised under; a row picks its disguise.
 */
public class SeparationDisguiseActivity extends BaseActivity implements SeparationContract.SeparationView,
        DisguiseDialogFragment.OnDisguiseSelectedListener {
    @Inject
    public SeparationPresenter<SeparationContract.SeparationView> mPresenter;
    private final List<VirtualAppInfo> apps = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The clone tapped last; it stays set after the dialog closes. Before any tap it is null, and
     * a pick in the dialog then only closes it.
     */
    private VirtualAppInfo current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_list);
        getComponent().injectSeparationDisguise(this);
        TitleBar titleBar = findViewById(R.id.feature_titlebar);
        titleBar.setTitleText(getString(R.string.busy_in_disguise));
        titleBar.setLeftImageOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lv_feature);
        listView.setEmptyView(findViewById(R.id.tv_feature_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // current is set before the dialog is shown, so the dialog binds and acts on the tapped
        // clone.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            current = apps.get(position);
            DisguiseDialogFragment.show(getSupportFragmentManager());
        });
        // The presenter is attached only after the adapter exists, because showAppList fills that
        // adapter.
        mPresenter.attachView(this);
        mPresenter.onAttach(this);
    }

    @Override
    public void showProgress() {
        // Delegates to the base activity's progress dialog.
        showProgressDialog();
    }

    @Override
    public void showAppList(List<VirtualAppInfo> appList) {
        // apps and the adapter are refilled together, keeping row positions aligned with the
        // clones the click handler looks up.
        apps.clear();
        apps.addAll(appList);
        adapter.clear();
        for (VirtualAppInfo app : apps) {
            // A null or empty disguise name shows not_set; any other value is shown as is.
            adapter.add(getString(R.string.feature_app_state, app.getName(), app.getUserId(),
                    TextUtils.isEmpty(app.getDisguiseName()) ? getString(R.string.not_set) : app.getDisguiseName()));
        }
    }

    @Override
    public void onDisguiseSelected(AppInfoEntity appInfo) {
        // The entity passed in is ignored; the whole list is reloaded, so the row picks up the new
        // disguise name.
        mPresenter.loadAppList();
    }

    @Override
    public VirtualAppInfo getAppInfo() {
        return current;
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
