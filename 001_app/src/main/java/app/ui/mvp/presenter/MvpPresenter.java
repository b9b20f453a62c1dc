package app.ui.mvp.presenter;

import android.content.Context;

import app.ui.mvp.view.BaseView;
import com.androidnetworking.error.ANError;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.ReportEventRequest;

/**
 * Defines what screens can ask of a presenter: view lifecycle, session and VIP queries, API error
 * handling, login refresh, feature gating and event reporting, with the view type bound to
 * BaseView.
 */
public interface MvpPresenter<V extends BaseView> {
    void onAttach(Context context);

    void onDetach();

    /**
     * In BasePresenter, attachView is what stores the view, while onAttach(Context) does nothing.
     */
    void attachView(V mvpView);

    User getUser();

    boolean isLoggedIn();

    boolean isVip();

    boolean hasValidVip();

    void handleApiError(ANError e);

    void autoLogin(boolean showError);

    void autoLoginDefault();

    void clearUser();

    /**
     * 检查用户权限，根据featureKey为不同功能时进行登陆记录.
     *
     * @param featureKey 功能标识符
     * @return true can access; otherwise false
     */
    boolean checkFeatureAccess(String featureKey);

    void reportEvent(ReportEventRequest eventRequest);
}
