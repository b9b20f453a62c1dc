package app.ui.mvp.view;

import androidx.annotation.StringRes;

/**
 * What every screen offers its presenter: progress, messages, errors, the VIP page and the
 * network state. SplashActivity2 implements it for the activities.
 */
public interface BaseView {

    void showProgress2();

    void dismissProgress();

    void onMessage(String message, String from);

    void showMessage2(String message);

    void showErrorMessage(String errorMsg);

    void showErrorResource(@StringRes int errorResId);

    void onError(String message);

    void onErrorResource(@StringRes int messageId);

    void onWarning(String message);

    void onDstUnknown();

    void openVipPage(String tag);

    void dismissVipDialog();

    void showPageShown();

    boolean isNetworkConnected();

    void hideKeyboard();
}
