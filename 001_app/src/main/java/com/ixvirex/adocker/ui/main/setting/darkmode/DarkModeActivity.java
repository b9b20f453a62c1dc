/*
 * Maps the stored night mode to one of three radio buttons and back. On create, the presenter's
 * saved mode checks a button; any mode other than YES or NO lands on the system button. A change
 * is stored through the presenter first and then applied with
 * AppCompatDelegate.setDefaultNightMode, which recreates the visible activities if the mode
 * changes.
 */
package com.ixvirex.adocker.ui.main.setting.darkmode;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

import app.splash.BaseActivity;
import presenter.darkmode.inject.DarkModeContract;
import presenter.darkmode.inject.DarkModePresenter;

import javax.inject.Inject;

/**
 * Dark mode: follow the system, always light or always dark. The choice is stored (the start
 * screen applies it on the next start) and applied at once.
 */
public class DarkModeActivity extends BaseActivity implements DarkModeContract.DarkModeView {
    @Inject
    public DarkModePresenter<DarkModeContract.DarkModeView> mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_mode);
        getComponent().injectDarkMode(this);
        mPresenter.attachView(this);
        mPresenter.onAttach(this);
        TitleBar titleBar = findViewById(R.id.dark_mode_titlebar);
        titleBar.setLeftImageOnClickListener(v -> finish());
        RadioGroup modes = findViewById(R.id.rg_dark_mode);
        int mode = mPresenter.getMode();
        // For example, MODE_NIGHT_YES checks rb_mode_dark and MODE_NIGHT_NO checks rb_mode_light.
        // Every other value, follow-system included, checks rb_mode_system.
        modes.check(mode == AppCompatDelegate.MODE_NIGHT_YES ? R.id.rb_mode_dark
                : mode == AppCompatDelegate.MODE_NIGHT_NO ? R.id.rb_mode_light : R.id.rb_mode_system);
        // The listener is set after the initial check() call, so seeding the buttons does not
        // store or re-apply the mode.
        modes.setOnCheckedChangeListener((group, checkedId) -> {
            int chosen = checkedId == R.id.rb_mode_dark ? AppCompatDelegate.MODE_NIGHT_YES
                    : checkedId == R.id.rb_mode_light ? AppCompatDelegate.MODE_NIGHT_NO
                    : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            // The mode is stored before it is applied, so the choice is saved even if applying it
            // recreates this activity.
            mPresenter.setMode(chosen);
            AppCompatDelegate.setDefaultNightMode(chosen);
        });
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
