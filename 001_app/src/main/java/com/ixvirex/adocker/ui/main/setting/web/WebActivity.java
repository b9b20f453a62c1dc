/*
 * Opens a bundled HTML page in a WebView, chosen by the page type in the intent. The same type
 * indexes PAGES for the asset name and TITLES for the title bar text. Back steps through the
 * WebView's history before it leaves the page.
 */
package com.ixvirex.adocker.ui.main.setting.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

import app.shared.core.util.common.ActivityNavigator;
import app.splash.BaseActivity;

/**
 * Shows one of the app's pages, picked by the page type its callers pass
 * ({@link ActivityNavigator#EXTRA_TYPE}). The pages are local assets.
 */
public class WebActivity extends BaseActivity {
    /** Index = page type: 1 use agreement, 2 common problems, 3 VIP agreement, 4 privacy policy,
     * 5 pro plugin download, 6 website, 7 operation qualification, 8 location course. */
    private static final String[] PAGES = {null, "use_agreement", "common_problems", "vip_agreement",
            "privacy_policy", "pro_plugin", "website", "qualification", "location_course"};
    /**
     * Runs in parallel with PAGES: both arrays use the page type as index. A new page needs an
     * entry at the same index in both.
     */
    private static final int[] TITLES = {0, R.string.use_agreement, R.string.common_problems,
            R.string.vip_agreement, R.string.privacy_policy, R.string.download_pro_version,
            R.string.official_website, R.string.operation_qualification, R.string.location_course};

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(ActivityNavigator.EXTRA_TYPE, 0);
        if (type <= 0 || type >= PAGES.length) {
            finish();
            return;
        }
        setContentView(R.layout.activity_web);
        TitleBar titleBar = findViewById(R.id.web_titlebar);
        titleBar.setTitleTextSize(18);
        titleBar.setTitleText(getString(TITLES[type]));
        titleBar.setLeftImageOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app. This gives the history that onBackPressed walks.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/web/" + PAGES[type] + ".html");
    }

    @Override
    public void onBackPressed() {
        // webView is still null when onCreate returned early for a bad type. Back then falls
        // through to the default behaviour.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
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
