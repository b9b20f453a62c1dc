/*
 * Declares the calls a presenter may make on the screen it drives, so presenters depend on this
 * interface and not on a concrete activity or fragment. Hosted supplies every method as a default
 * that passes the same arguments on to getBaseActivity(). A fragment therefore implements only
 * that one method, and all its progress, message, VIP and network calls land on the activity that
 * shows it.
 */
package app.ui.mvp.view;

import androidx.annotation.StringRes;

/**
 * What every screen offers its presenter: progress, messages, errors, the VIP page and the
 * network state. BaseActivity implements it for the activities.
 */
public interface BaseView {

    /**
     * Presenters pair this with dismissProgress once their request ends, on success and on error
     * alike.
     */
    void showProgressDialog();

    void dismissProgress();

    void onMessage(String message, String from);

    void onMessage(String message);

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

    /**
     * A fragment's BaseView: each call goes to the screen that hosts it ({@link #getBaseActivity()}).
     */
    interface Hosted extends BaseView {

        /**
         * Every default below calls this afresh on each forward, so whatever it returns at that
         * moment is the screen that receives the call.
         */
        BaseView getBaseActivity();

        @Override
        default void showProgressDialog() {
            getBaseActivity().showProgressDialog();
        }

        @Override
        default void dismissProgress() {
            // Only this forward checks for a missing host, so a dismiss that arrives once the
            // fragment has no host does nothing.
            if (getBaseActivity() != null) {
                getBaseActivity().dismissProgress();
            }
        }

        @Override
        default void onMessage(String message, String from) {
            getBaseActivity().onMessage(message, from);
        }

        @Override
        default void onMessage(String message) {
            getBaseActivity().onMessage(message);
        }

        @Override
        default void showErrorMessage(String errorMsg) {
            getBaseActivity().showErrorMessage(errorMsg);
        }

        @Override
        default void showErrorResource(@StringRes int errorResId) {
            getBaseActivity().showErrorResource(errorResId);
        }

        @Override
        default void onError(String message) {
            getBaseActivity().onError(message);
        }

        @Override
        default void onErrorResource(@StringRes int messageId) {
            getBaseActivity().onErrorResource(messageId);
        }

        @Override
        default void onWarning(String message) {
            getBaseActivity().onWarning(message);
        }

        @Override
        default void onDstUnknown() {
            getBaseActivity().onDstUnknown();
        }

        @Override
        default void openVipPage(String tag) {
            getBaseActivity().openVipPage(tag);
        }

        @Override
        default void dismissVipDialog() {
            getBaseActivity().dismissVipDialog();
        }

        @Override
        default void showPageShown() {
            getBaseActivity().showPageShown();
        }

        @Override
        default boolean isNetworkConnected() {
            // The answer is always the host's own, so a fragment and its activity agree on
            // connectivity.
            return getBaseActivity().isNetworkConnected();
        }

        @Override
        default void hideKeyboard() {
            getBaseActivity().hideKeyboard();
        }
    }
}
