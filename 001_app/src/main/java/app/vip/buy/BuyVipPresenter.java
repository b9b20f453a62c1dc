/*
 * Drives the VIP purchase screen: it loads prices and the feature list, then starts payment
 * through Alipay, WeChat or Huawei IAP and reports each outcome back to the view. Every server
 * call is an Rx chain run on the io scheduler, observed on the ui scheduler and added to the
 * shared disposables, while each Huawei IAP call is a Task with success and failure listeners.
 * Most entry points show the progress dialog first and most callbacks dismiss it, after checking
 * isViewAttached so a closed screen is not touched. A Huawei purchase reaches the server through
 * acknowledgePurchase, and a successful acknowledgement runs autoLogin to refresh the stored user.
 */
package app.vip.buy;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;

import com.alipay.sdk.app.PayTask;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.AutoLoginRequest;
import com.ixvirex.adocker.data.network.model.LoginResponse;
import com.ixvirex.adocker.data.network.model.OrderHWAckRequest;
import com.ixvirex.adocker.data.network.model.OrderRequest;
import com.ixvirex.adocker.data.network.model.OrderResponse;
import com.ixvirex.adocker.data.network.model.PayResult;
import com.ixvirex.adocker.data.network.model.VipInfoRequest;
import com.ixvirex.adocker.data.network.model.VipInfoResponse;
import com.ixvirex.adocker.data.network.model.WXOrderResponse;
import com.ixvirex.adocker.data.network.model.common.Response;
import com.ixvirex.adocker.ui.main.vip.buy.BuyVipActivity;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.analytics.AnalyticsTracker;
import app.config.AppConfigLoader;
import app.config.DeviceHelper;
import app.shared.core.util.common.HmsHelper;
import app.logging.Logger;
import app.util2.SchedulerProvider;
import app.ui.mvp.presenter.BasePresenter;
import app.util2.CommonUtils;
import data.manager.UserSession;
import com.androidnetworking.error.ANError;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class BuyVipPresenter<V extends BuyVipContract.View> extends BasePresenter<V> implements BuyVipContract.Presenter<V> {
    private final String logTag = "BuyVipPresenter";

    /**
     * Each feature row is three resource ids in a fixed order: icon drawable, title string,
     * summary string; VipItem reads them back by index 0, 1 and 2.
     */
    private final int[] duokaiItem = {R.mipmap.duokai_icon_goumai, R.string.infinite_rolled, R.string.infinite_rolled_title};
    private final int[] timeTravelItem = {R.mipmap.shikong_icon_goumai, R.string.time_travel, R.string.time_travel_title};
    private final int[] brandItem = {R.mipmap.pinpai_icon_goumai, R.string.brand_experience, R.string.brand_experience_title};
    private final int[] redEnvelopeItem = {R.mipmap.hongbao_icon_goumai, R.string.red_envelope_assistant, R.string.red_envelope};
    private final int[] noAdItem = {R.mipmap.ic_no_ad_vip, R.string.no_advertising, R.string.no_advertising_title};
    private final int[] busyDisguiseItem = {R.mipmap.icon_weizhuang_vip, R.string.busy_in_disguise, R.string.busy_in_disguise_title};
    private final int[] cameraDisguiseItem = {R.mipmap.icon_camera_disguise_vip, R.string.camera_disguise, R.string.camera_disguise_title};
    private final int[] voiceChangeItem = {R.mipmap.voice_icon_goumai, R.string.real_time_voice_change, R.string.real_time_voice_change_tips};
    private final int[] tracelessItem = {R.mipmap.traceless_icon_goumai, R.string.traceless_install, R.string.traceless_install_summary};

    /**
     * Cleared and refilled by setupVipItems, so repeated loadData calls do not duplicate rows; the
     * order of the adds is the display order.
     */
    private final List<int[]> vipItems = new ArrayList<>();

    /**
     * Dependencies go to BasePresenter, and the methods below read them back through
     * getDataManager, getSchedulerProvider and getDisposables.
     */
    @Inject
    public BuyVipPresenter(UserSession dataManager, SchedulerProvider schedulerProvider, CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    /**
     * Parses the purchase JSON for its token and asks the IAP client to consume it. On a parse
     * failure it shows an error and stops before any request is made.
     */
    private void consumePurchase(final String goods){
        ((BuyVipContract.View) getView()).showProgressDialog();
        final ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        String purchaseToken = "";
        try {
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(goods);
            purchaseToken = inAppPurchaseData.getPurchaseToken();
        } catch (JSONException e) {
            Logger.logError(logTag, e);
            ((BuyVipContract.View) getView()).dismissProgress();
            ((BuyVipContract.View) getView()).onErrorResource(R.string.unknown_error);
            // Returning here keeps a consume request from going out with the empty default token.
            return;
        }
        req.setPurchaseToken(purchaseToken);
        // 调用消耗型商品接口
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient((Activity) getView()).consumeOwnedPurchase(req);
        task.addOnSuccessListener(consumeOwnedPurchaseResult -> {
            // Consume success
            if(!isViewAttached()){
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
        }).addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                int returnCode = apiException.getStatusCode();
            } else {
                Logger.logError(logTag, e);
            }
            if (!isViewAttached()) {
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
        });
    }

    /**
     * 获取VIP定价
     * @param response 定价响应
     * @return List<VipPrice>
     */
    private List<VipInfoResponse.VipPrice> buildVipPrices(VipInfoResponse response) {
        // Builds the list shown to the user: forever prices first, in server order, then the
        // regular prices after discounting and sorting. Both server lists must be non-null, since
        // each is iterated directly.
        List<VipInfoResponse.ForeverPrice> foreverPrices = response.getForeverData();
        List<VipInfoResponse.VipPrice> prices = new ArrayList<>();

        // Forever prices are copied field by field into VipPrice so both kinds share one list
        // type; they are added before the sort and so stay at the top whatever their sort value.
        for (VipInfoResponse.ForeverPrice price : foreverPrices) {
            VipInfoResponse.VipPrice vipPrice = new VipInfoResponse.VipPrice();
            vipPrice.setCreatedAt(price.getCreatedAt());
            vipPrice.setDeletedAt(price.getDeletedAt());
            vipPrice.setFirstDiscounts(price.getFirstDiscounts());
            vipPrice.setFirstMoney(price.getFirstMoney());
            vipPrice.setHwGoodsId(price.getHwGoodsId());
            vipPrice.setStatus(price.getStatus());
            vipPrice.setType(price.getType());
            vipPrice.setUpdatedAt(price.getUpdatedAt());
            vipPrice.setMoney(price.getMoney());
            vipPrice.setVipTime(price.getVipTime());
            vipPrice.setId(price.getId());
            vipPrice.setSort(price.getSort());
            vipPrice.setOldMoney(price.getOldMoney());
            vipPrice.setVipType(price.getVipType());
            vipPrice.setFirst(price.isFirst());
            vipPrice.setDiscounts(price.getDiscounts());
            prices.add(vipPrice);
        }
        List<VipInfoResponse.VipPrice> data = response.getData();
        for (VipInfoResponse.VipPrice datum : data) {
            // A first-purchase price is used only when it is lower. For example, money 30 and
            // firstMoney 18 with isFirst set give money 18 and sort 0; if firstMoney were 30 or
            // more, isFirst is cleared and money stays 30.
            if (datum.isFirst() && datum.getFirstMoney() < datum.getMoney()) {
                datum.setFirst(true);
                datum.setSort(0);
                datum.setMoney(datum.getFirstMoney());
            } else {
                datum.setFirst(false);
            }
        }
        // Ascending by sort, so a discounted entry with sort 0 comes ahead of any entry with a
        // higher sort. The list from the response is sorted in place.
        Collections.sort(data, (lhs, rhs) -> lhs.getSort() - rhs.getSort());
        for (VipInfoResponse.VipPrice datum : data) {
            // Entries with vipType 2 are left out of the shown list, though they were still
            // discounted and sorted above.
            if (datum.getVipType() != 2) {
                prices.add(datum);
            }
        }
        return prices;
    }

    /**
     * 支付宝支付结果
     * @param traderNo 交易号
     * @param result 支付结果
     * @throws Exception 支付异常
     */
    private void onAlipayResult(String traderNo, PayResult result) throws Exception {
        // Runs on the ui scheduler; the view gets the raw PayResult together with the trade number
        // from the order so it can decide success itself.
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        ((BuyVipContract.View) getView()).onPayResult(result, traderNo);
    }

    /**
     * 处理支付宝支付错误
     * @param throwable 错误信息
     * @throws Exception 异常
     */
    private void onAlipayError(Throwable throwable) throws Exception {
        // Logged before the view check, so the error is recorded even when the screen has gone.
        Logger.logInfo("ADocker", "alipay error", throwable);
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
    }

    /**
     * 处理订单请求
     * @param response 订单请求内容
     * @throws Exception 订单请求错误信息
     */
    private void onOrderResponse(OrderResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        // The trade number is recorded before payment starts, and the server's orderInfo is handed
        // to Alipay unchanged; payWithAlipay shows the progress dialog again while the payment
        // runs.
        if (response.isSuccess()) {
            AnalyticsTracker.recordTraderNo(response.getTraderNo());
            payWithAlipay((BuyVipActivity) getView(), response.getOrderInfo(), response.getTraderNo());
        } else {
            ((BuyVipContract.View) getView()).showErrorResource(R.string.pay_order_failed);
        }
    }

    /**
     * 处理订单请求错误
     * @param throwable 错误信息
     * @throws Exception 错误
     */
    private void onOrderError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        // Only ANError errors go to handleApiError. Any other error just dismisses the progress
        // indicator.
        if (throwable instanceof ANError) {
            ANError exception = (ANError) throwable;
            // handleApiError belongs to BasePresenter and receives only networking-library errors.
            handleApiError(exception);
        }
    }

    /**
     * 处理HMS支付结果
     * @param response 支付响应
     * @throws Exception 错误
     */
    private void onAckResponse(Response response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        // On success, autoLogin refreshes the stored user so the new VIP state is picked up. A 403
        // shows the payment-failed error, and any other failure shows the server message.
        if (response.isSuccess()) {
            ((BuyVipContract.View) getView()).showToastResource(R.string.purchases_success);
            // autoLogin shows its own progress dialog, and onLoginFinished tells the view when the
            // refresh is done.
            autoLogin();
        } else if (response.getStatusCode() == 403) {
            ((BuyVipContract.View) getView()).showErrorResource(R.string.pay_order_failed);
        } else {
            ((BuyVipContract.View) getView()).showErrorMessage(response.getMessage());
        }
    }

    /**
     * 处理HMS支付错误
     * @param throwable 错误信息
     * @throws Exception 错误
     */
    private void onAckError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        if (throwable instanceof ANError) {
            ANError exception = (ANError) throwable;
            handleApiError(exception);
        }
    }

    /**
     * VIP定价被成功载入
     * @param response VIP定价的响应
     * @throws Exception 错误
     */
    private void onVipInfoLoaded(VipInfoResponse response) throws Exception {
        // The dialog is dismissed before the list is built, so showPriceList receives the merged,
        // sorted list from buildVipPrices.
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        ((BuyVipContract.View) getView()).showPriceList(buildVipPrices(response));
    }

    /**
     * 处理VIP定价错误
     * @param throwable 错误信息
     * @throws Exception 错误
     */
    private void onVipInfoError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    /**
     * 处理自动登录响应
     * @param response 自动登录的响应结果
     * @throws Exception 错误
     */
    private void onAutoLoginResponse(LoginResponse response) throws Exception {
        // The stored session is updated before the view check, so a successful login is saved, or
        // a failed one logged out, even after the screen closes.
        if (response.isSuccess()) {
            getDataManager().setUser(new User(response.getUser()));
        } else {
            getDataManager().logout();
        }
        if (!isViewAttached()) {
            return;
        }
        // An expired session gets an extra message, yet onLoginFinished still runs afterwards in
        // every attached case.
        if (response.isExpire()) {
            ((BuyVipContract.View) getView()).dismissProgress();
            ((BuyVipContract.View) getView()).onMessage("dst_unknown");
        }
        ((BuyVipContract.View) getView()).onLoginFinished();
    }

    /**
     * 处理自动登录错误
     * @param throwable 错误信息
     * @throws Exception 错误
     */
    private void onAutoLoginError(Throwable throwable) throws Exception {
        User user = getDataManager().getUser();
        // Network failure logs the user out only if the last login is at least 7 days old
        // (604,800,000 ms). A login 3 days ago keeps the user; a null stored user skips the check.
        if (user != null && System.currentTimeMillis() - user.getLoginTime() >= 7 * 24 * 60 * 60 * 1000L) {
            getDataManager().logout();
        }
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).onLoginFinished();
    }

    /**
     * 处理微信订单响应
     * @param response 响应内容
     * @throws Exception 错误
     */
    private void onWxOrderResponse(WXOrderResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        // On success the trade number is recorded and the order data goes straight to
        // payWithWechat; no further progress dialog is shown for the WeChat step.
        if (response.isSuccess()) {
            AnalyticsTracker.recordTraderNo(response.getTraderNo());
            payWithWechat(response.getData());
        } else {
            ((BuyVipContract.View) getView()).showErrorResource(R.string.pay_order_failed);
        }
    }

    /**
     * 处理微信订单支付错误
     * @param throwable 错误信息
     * @throws Exception 错误
     */
    private void onWxOrderError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        ((BuyVipContract.View) getView()).dismissProgress();
        if (throwable instanceof ANError) {
            ANError exception = (ANError) throwable;
            handleApiError(exception);
        }
    }

    /**
     * 设定VIP服务项目列表
     */
    private void setupVipItems() {
        // Base rows are always added; time travel, camera disguise and red envelope rows depend on
        // DeviceHelper checks, so the list length varies by device from 6 to 9 rows.
        if (vipItems != null) {
            vipItems.clear();
            vipItems.add(duokaiItem);
            vipItems.add(noAdItem);
            if (DeviceHelper.isTimeTravelSupported()) {
                vipItems.add(timeTravelItem);
            }
            vipItems.add(voiceChangeItem);
            vipItems.add(brandItem);
            vipItems.add(busyDisguiseItem);
            if (DeviceHelper.isCameraDisguiseSupported()) {
                vipItems.add(cameraDisguiseItem);
            }
            vipItems.add(tracelessItem);
            if (DeviceHelper.isRedEnvelopeSupported()) {
                vipItems.add(redEnvelopeItem);
            }
        }

        // Each int[] is wrapped as a VipItem, which shares the array rather than copying it.
        List<VipItem> list = new ArrayList<>();
        for (int[] item : vipItems) {
            list.add(new VipItem(item));
        }
        ((BuyVipContract.View) getView()).setVipItems(list);
    }


    /**
     * 微信支付的订单请求
     */
    private void requestWxOrder(final int orderId) {
        ((BuyVipContract.View) getView()).showProgressDialog();
        // The order request carries the chosen price id, the app's channel and the fixed product
        // label; the reply is handled by onWxOrderResponse.
        getDisposables().add(getDataManager().createWxOrder(new OrderRequest(orderId, CommonUtils.getChannel(ADockerApp.getApp()), "Pro"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onWxOrderResponse(response), throwable -> onWxOrderError(throwable))
        );
    }

    @Override
    public void autoLogin() {
        ((BuyVipContract.View) getView()).showProgressDialog();
        // Used after a successful Huawei acknowledgement to pull the user's new VIP state from the
        // server.
        getDisposables().add(getDataManager().autoLogin(new AutoLoginRequest())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onAutoLoginResponse(response), throwable -> onAutoLoginError(throwable))
        );
    }

    @Override
    public void loadVipInfo() {
        ((BuyVipContract.View) getView()).showProgressDialog();
        // The price request result goes to onVipInfoLoaded, and failures go to onVipInfoError.
        getDisposables().add(getDataManager().getVipInfo(new VipInfoRequest("Pro"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onVipInfoLoaded(response), throwable -> onVipInfoError(throwable))
        );
    }

    @Override
    public void payWithHms(String goodsNumber) {
        ((BuyVipContract.View) getView()).showProgressDialog();
        // First checks that the IAP environment is ready, and only then starts the purchase for
        // the given product id.
        final Activity activity = (Activity) getView();
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(result -> {
            if (!isViewAttached()) {
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
            // A return code of 0 means the environment is ready; startPurchase then shows its own
            // progress dialog, which is why this one is dismissed first.
            if (result.getReturnCode() == 0) {
                Logger.logInfo(logTag, "checkHMSIapSupport:   支持应用内支付");
                startPurchase(goodsNumber);
            } else {
                ((BuyVipContract.View) getView()).showToastResource(R.string.hms_iap_unknown_error);
            }
        }).addOnFailureListener(e -> {
            if (!isViewAttached()) {
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                // Only two status codes get their own handling; any other IapApiException just
                // dismisses the dialog with no message.
                if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                    // 用户未登录 HWID
                    if (status.hasResolution()) {
                        try {
                            // Starts the sign-in resolution carried by the status; its outcome
                            // goes back to the activity's result callback, not to this presenter.
                            status.startResolutionForResult(activity, 1111);
                        } catch (IntentSender.SendIntentException exp) {
                            Logger.logError(logTag, exp);
                            ((BuyVipContract.View) getView()).onErrorResource(R.string.hms_iap_unknown_error);
                        }
                    } else {
                        ((BuyVipContract.View) getView()).onErrorResource(R.string.hms_iap_unknown_error);
                    }
                } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                    // 用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中，导致当前接口不可用。
                    Logger.logWarning(logTag, "用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中");
                    ((BuyVipContract.View) getView()).showToastResource(R.string.hwid_not_support_iap);
                }
            } else {
                Logger.logError(logTag, e);
                ((BuyVipContract.View) getView()).onErrorResource(R.string.hms_iap_unknown_error);
            }
        });
    }

    @Override
    public void checkOwnedPurchases(final boolean silent) {
        // Silent mode, used from loadData, shows no progress indicator and no error messages.
        if (!silent) {
            ((BuyVipContract.View) getView()).showProgressDialog();
        }
        // Only consumable in-app purchases are queried, matching the price type used by
        // startPurchase.
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        Task<OwnedPurchasesResult> task = Iap.getIapClient((Activity) getView()).obtainOwnedPurchases(req);
        task.addOnSuccessListener(result -> {
            // Obtain the order information.
            if (!isViewAttached()) {
                return;
            }
            if (!silent) {
                ((BuyVipContract.View) getView()).dismissProgress();
            }
            // An empty or missing result ends quietly, in silent mode and otherwise.
            if (result == null || result.getInAppPurchaseDataList() == null) {
                return;
            }
            for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                String inAppSignature = result.getInAppSignature().get(i);
                try {
                    InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                    int purchaseState = inAppPurchaseDataBean.getConsumptionState();
                    int purchaseState1 = inAppPurchaseDataBean.getConsumptionState();
                    // Consumption state 0 is the case treated as not yet delivered. Each such
                    // purchase is sent to the server by its own acknowledgePurchase call, so two
                    // pending purchases make two requests and, on success, two autoLogin runs.
                    if (purchaseState == 0&&purchaseState1==0) {
                        Logger.logInfo(logTag, "checkOwnedPurchases  存在未发货商品");
                        acknowledgePurchase(inAppPurchaseData);
                    }
                } catch (JSONException e) {
                    Logger.logError(logTag, e);
                    if (!silent) {
                        ((BuyVipContract.View) getView()).onErrorResource(R.string.unknown_error);
                    }
                }
            }
        }).addOnFailureListener(e -> {
            // In silent mode nothing was shown, so a failure returns before logging or touching
            // the view.
            if (silent) {
                return;
            }
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                int returnCode = apiException.getStatusCode();
                Logger.logError(logTag, e);
            } else {
                Logger.logError(logTag, e);
            }
            if (!isViewAttached()) {
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
            ((BuyVipContract.View) getView()).onErrorResource(R.string.unknown_error);
        });
    }

    /**
     * 支付宝支付的订单请求
     */
    public void requestAlipayOrder(final int orderId) {

        ((BuyVipContract.View) getView()).showProgressDialog();
        // Same request shape as the WeChat order, but sent to the Alipay order endpoint and
        // handled by onOrderResponse.
        getDisposables().add(getDataManager().createOrder(new OrderRequest(orderId, CommonUtils.getChannel(ADockerApp.getApp()), "Pro"))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onOrderResponse(response), throwable -> onOrderError(throwable))
        );
    }

    /**
     * 微信支付
     */
    @Override
    public void payWithWechat(final WXOrderResponse.WXOrderData wxOrderData) {
        // sendReq only passes the request to the WeChat app; this method receives no payment
        // result back.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(ADockerApp.getApp(), "YOUR_WECHAT_APP_ID", true);
        PayReq request = new PayReq();
        // All fields except packageValue come from the server-signed order, so none may be changed
        // here without breaking the signature.
        request.appId = wxOrderData.getAppId();
        request.partnerId = wxOrderData.getPartnerId();
        request.prepayId = wxOrderData.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxOrderData.getNonceStr();
        request.timeStamp = wxOrderData.getTimeStamp();
        request.sign = wxOrderData.getSign();
        msgApi.sendReq(request);
    }

    @Override
    public void loadData(Context context) {
        // super.onAttach runs first, ahead of the calls below that use getView().
        super.onAttach(context);
        loadVipInfo();
        setupVipItems();
        // Pending Huawei purchases are checked silently on every screen load, so a purchase whose
        // delivery failed earlier is retried without user action.
        if (HmsHelper.isHmsSupported()) {
            checkOwnedPurchases(true);
        }
    }

    @Override
    public void onPricesLoaded() {
        // The update dialog appears once per app config version. The version is saved only after
        // the dialog is shown, so a detached view gets it on a later call.
        int version = (int) AppConfigLoader.getLong("version", 0);
        // For example, a config version of 3 and a stored version of 2 show the dialog and store
        // 3; the next call compares 3 with 3 and shows nothing. A missing config key reads as 0.
        if (version > getDataManager().getPurchaseInstructionsVersion()) {
            if (isViewAttached()) {
                ((BuyVipContract.View) getView()).showUpdateDialog();
                getDataManager().setPurchaseInstructionsVersion(version);
            }
        }
    }

    @Override
    public void acknowledgePurchase(String goods) {
        ((BuyVipContract.View) getView()).showProgressDialog();
        try {
            // The purchase JSON is parsed here, so a malformed string ends in the catch block
            // before any request is made.
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(goods);
            String purchaseToken = inAppPurchaseData.getPurchaseToken();
            String productId = inAppPurchaseData.getProductId();
            String orderID = inAppPurchaseData.getOrderID();

            // The server request carries the token, product id and order id from the purchase plus
            // channel, device id and Build.BRAND; the reply goes to onAckResponse.
            getDisposables().add(getDataManager().ackHwPay(new OrderHWAckRequest(purchaseToken, productId, orderID, CommonUtils.getChannel(ADockerApp.getApp()), "Pro", DeviceHelper.getDeviceId(), Build.BRAND))
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(response -> onAckResponse(response), throwable -> onAckError(throwable))
            );
        } catch (JSONException e) {
            Logger.logError(logTag, e);
            if (!isViewAttached()) {
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
            ((BuyVipContract.View) getView()).onErrorResource(R.string.unknown_error);
        }
    }

    @Override
    public void startPurchase(String goodsNumber) {
        ((BuyVipContract.View) getView()).showProgressDialog();
        // Asks the IAP client for a purchase intent for this product, typed as a consumable to
        // match checkOwnedPurchases.
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(goodsNumber);
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        Activity activity = (Activity) getView();
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(result -> {
            // Obtain the payment result.
            if (!isViewAttached()) {
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
            Status status = result.getStatus();
            // The payment page is only reachable through the resolution; a status without one is
            // treated as an unknown error.
            if (status.hasResolution()) {
                try {
                    // pop up the hosted Huawei payment page.
                    status.startResolutionForResult(activity, 1);
                } catch (IntentSender.SendIntentException exp) {
                    Logger.logError(logTag, exp);
                    ((BuyVipContract.View) getView()).onErrorResource(R.string.unknown_error);
                }
            } else {
                ((BuyVipContract.View) getView()).onErrorResource(R.string.unknown_error);
            }
        }).addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException returnCode = (IapApiException) e;
                Status status = returnCode.getStatus();
                int statusCode = returnCode.getStatusCode();

                Logger.logError(logTag, e);

            } else {
                Logger.logError(logTag, e);
            }
            if (!isViewAttached()) {
                return;
            }
            ((BuyVipContract.View) getView()).dismissProgress();
            ((BuyVipContract.View) getView()).onErrorResource(R.string.unknown_error);
        });
    }

    @Override
    public void setSupremeTipsShown(boolean shown) {
        // Stored in the user session, so the flag persists beyond this presenter;
        // isSupremeTipsShown reads it back.
        getDataManager().setBuyVipHelperShown(shown);
    }

    @Override
    public void pay(int payType, int id) {
        // Any payType other than 1 or 2 does nothing, and no progress dialog is shown.
        if (payType == 1) {
            // 支付宝支付
            requestAlipayOrder(id);
        } else if (payType == 2) {
            // 微信支付
            requestWxOrder(id);
        }
    }

    @Override
    public boolean isSupremeTipsShown() {
        return getDataManager().isBuyVipHelperShown();
    }

    /**
     * 支付宝支付
     */
    @Override
    public void payWithAlipay(final Activity activity, final String orderInfo, final String traderNo) {
        ((BuyVipContract.View) getView()).showProgressDialog();
        // payV2 blocks until the Alipay flow ends, so it is run on the io scheduler and only its
        // result is observed on the ui scheduler.
        getDisposables().add(Observable.create((ObservableOnSubscribe<PayResult>) emitter -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // Emits a single PayResult built from the result map; a thrown exception goes to
            // onAlipayError instead.
            emitter.onNext(new PayResult(result));
        }).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(payResult -> onAlipayResult(traderNo, payResult), throwable -> onAlipayError(throwable))
        );
    }

}
