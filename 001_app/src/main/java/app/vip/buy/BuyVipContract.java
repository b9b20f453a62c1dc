/*
 * Declares the calls between the VIP purchase screen and its presenter. The presenter loads prices
 * and VIP info, then starts a payment through Alipay, WeChat, or a purchase named by a goods
 * number. It answers the view through onPayResult, price and item lists, tips and toasts, and a
 * user refresh ends in onLoginFinished.
 */
package app.vip.buy;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.StringRes;

import com.ixvirex.adocker.data.network.model.PayResult;
import com.ixvirex.adocker.data.network.model.VipInfoResponse;
import com.ixvirex.adocker.data.network.model.WXOrderResponse;

import java.util.List;

import app.ui.mvp.presenter.MvpPresenter;
import app.ui.mvp.view.BaseView;

/**
 * VIP purchase screen: BuyVipActivity and BuyVipPresenter.
 */
public interface BuyVipContract {

    interface View extends BaseView {
        void hideLoading();

        void onPayResult(PayResult result, String traderNo);

        /**
         * The user was refreshed after a payment; the page closes.
         */
        void onLoginFinished();

        /**
         * The presenter tracks whether the supreme variant was already shown through
         * isSupremeTipsShown and setSupremeTipsShown.
         */
        void showVipTipsDialog(boolean supreme);

        void showPriceList(List<VipInfoResponse.VipPrice> list);

        /**
         * The purchase instructions changed since they were last shown.
         */
        void showUpdateDialog();

        void setVipItems(List<VipItem> vipInfoList);

        void showToastResource(@StringRes int messageId);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void loadData(Context context);

        void loadVipInfo();

        /**
         * Refreshes the user (and so the VIP state) from the server.
         */
        void autoLogin();

        void onPricesLoaded();

        /**
         * payType 1 Alipay, 2 WeChat; id is the price id.
         */
        void pay(int payType, int id);

        void payWithAlipay(Activity activity, String orderInfo, String traderNo);

        void payWithWechat(WXOrderResponse.WXOrderData wxOrderData);

        void payWithHms(String goodsNumber);

        void startPurchase(String goodsNumber);

        void acknowledgePurchase(String goods);

        void checkOwnedPurchases(boolean silent);

        boolean isSupremeTipsShown();

        void setSupremeTipsShown(boolean shown);
    }
}
