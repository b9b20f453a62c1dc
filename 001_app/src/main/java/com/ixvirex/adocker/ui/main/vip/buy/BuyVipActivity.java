/*
 * Displays the VIP price options and benefit list, and lets the user pick a price and a payment
 * method and then start a purchase through the injected presenter. Choosing a price runs
 * showPrice, which records the price id, the in-app goods id and the term text; doPay later reads
 * these according to the selected payType. Results come back three ways: presenter callbacks such
 * as onPayResult, EventBus events (code 8 carries a WeChat SDK response, code 7 reloads prices),
 * and onActivityResult for the HMS IAP login and purchase flows. Phone-permission and VIP-tip
 * dialogs appear for certain price types, and a granted permission signs the user out.
 */
package com.ixvirex.adocker.ui.main.vip.buy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.event.Event;
import com.ixvirex.adocker.data.network.model.PayResult;
import com.ixvirex.adocker.data.network.model.VipInfoResponse;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseAdapter;
import com.ixvirex.adocker.ui.main.MainActivity;
import com.ixvirex.adocker.ui.main.setting.web.WebActivity;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.shared.core.util.common.EnvUtils;
import app.logging.Logger;
import app.splash.BaseActivity;
import app.dialog.BaseDialogFragment;
import app.shared.core.ui.base.widget.recycler.decoration.SpaceItemDecoration;
import app.vip.buy.BuyVipContract;
import app.shared.core.ui.main.vip.buy.PriceAdapter;
import app.vip.buy.VipItem;
import app.analytics.AnalyticsTracker;
import app.config.DeviceHelper;
import app.shared.core.util.common.DateFormatUtils;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.ActivityNavigator;
import app.shared.core.util.common.ToastUtils;
import app.shared.core.util.common.PermissionUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseActivity implements BuyVipContract.View {

    /**
     * Request codes matched in onActivityResult. REQUEST_CODE_HMS_LOGIN leads to startPurchase,
     * and REQUEST_CODE_CONSUMABLE_BUY carries the purchase result to parse.
     */
    public static final int REQUEST_CODE_CONSUMABLE_BUY = 0x01;
    public static final int REQUEST_CODE_HMS_LOGIN = 1111;
    @BindView(R.id.buyvip_titlebar)
    public TitleBar mTitleBar;
    @BindView(R.id.buyvip_recyclerview)
    public RecyclerView mRecyclerView;
     @BindView(R.id.tv_pay_discount)
    public TextView mTvPayDiscount;
    @BindView(R.id.im_medal_num)
    public TextView mMedalNum;
    @BindView(R.id.tv_ok_pay)
    public TextView mOkPay;

    @BindView(R.id.tv_set_meal_term)
    public TextView mTvSetMealTerm;
    @BindView(R.id.vip_info_recy)
    public RecyclerView mVipInfoRecy;

    @BindView(R.id.iv_hms_iap_select)
    public ImageView mHmsIapSelect;
    @BindView(R.id.iv_wechar_select)
    public ImageView mWechatSelect;
    @BindView(R.id.im_alpay_select)
    public ImageView mAlipaySelect;
    @BindView(R.id.hms_iap)
    public LinearLayout hmsIapLayout;
    @BindView(R.id.ll_wechar_pay)
    public LinearLayout mllWecharPay;
    @BindView(R.id.ll_al_pay)
    public ConstraintLayout mllAlPay;

    private PriceAdapter priceAdapter;
    @Inject
    public BuyVipContract.Presenter <BuyVipContract.View>  presenter;
    private final String logTag = "ADocker" + BuyVipActivity.class.getSimpleName();
    /**
     * Set on a price tap or to the adapter's default price when the list loads.
     */
    private VipInfoResponse.VipPrice selectedPrice;
    private List<VipInfoResponse.ForeverPrice> foreverPrices;
    private String fromSource;
    private BaseAdapter infoAdapter;
    /**
     * price, priceId, termText and hwGoodsId are all written by showPrice. doPay and the HMS login
     * result use priceId and hwGoodsId, so they always refer to the most recently shown price.
     */
    private float price;
    private int priceId;
    private String termText;
    /**
     * Starts at 1, which matches the default branch of setPayType, where the third checkbox is the
     * one marked checked.
     */
    private int payType = 1;
    /**
     * Cleared once the user answers the phone-permission dialog, whichever button is pressed, so
     * later taps on a type-4 price no longer show it.
     */
    private boolean showPhoneTip = true;
    private String hwGoodsId;
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity is started.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onPermissionResult);

    @Override
    public void initLayout() {
    }

    /**
     * The displayed price is the first-purchase price when isFirst is set and the regular money
     * otherwise; the saving is oldMoney minus that price. For example, oldMoney 30 with a first
     * price of 12 shows a saving of 18. A saving of 0 or less hides the label with INVISIBLE, so
     * the layout keeps its space.
     */
    private void showPrice(VipInfoResponse.VipPrice data) {
        price = data.isFirst() ? data.getFirstMoney() : data.getMoney();
        float discount = data.getOldMoney() - price;
        if (data.getVipType() == PriceAdapter.PaymentType.SUPREME_PAYMENT.getType()) {
            termText = getString(R.string.pay_supreme_vip);
            // Selecting the supreme type can open the tips dialog, but showSupremeTipsIfNeeded
            // limits this to the first time its presenter flag is unset.
            showSupremeTipsIfNeeded();
        } else if (data.getVipType() == PriceAdapter.PaymentType.PERMANENT_PAYMENT.getType()) {
            termText = getString(R.string.permanent_term_vip);
        } else {
            termText = String.format(getString(R.string.setmeal_term), data.getVipTime());
        }
        if (discount > 0) {
            mTvPayDiscount.setVisibility(View.VISIBLE);
            mTvPayDiscount.setText(String.format(getString(R.string.pay_economize), DateFormatUtils.formatMoney(discount)));
        } else {
            mTvPayDiscount.setVisibility(View.INVISIBLE);
        }
        priceId = data.getId();
        hwGoodsId = data.getHwGoodsId();
        mMedalNum.setText(String.format("%s", DateFormatUtils.formatMoney(price)));
        mTvSetMealTerm.setText(termText);
    }

    private void handleWechatResult(BaseResp resp) {
        // A null response is ignored, as are error codes other than the three handled here.
        if (resp == null)
            return;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                presenter.autoLogin();
                ToastUtils.show(this, R.string.pay_order_success);
                // After a successful payment the user's order-ack flag is reset to false, the same
                // as in the Alipay success path of onPayResult.
                presenter.getUser().setOrderAck(false);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.show(this, R.string.pay_order_failed);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.show(this, R.string.pay_order_canceled);
                break;
        }
    }


    /**
     * The source string is stored under the extra that onCreate reads back into fromSource, and it
     * is tracked at the moment the intent is built, before any activity starts.
     */
    public static Intent getStartIntent(Context context, String from) {
        Intent i = new Intent(context, BuyVipActivity.class);
        i.putExtra("um_login_form_source", from);
        AnalyticsTracker.trackSource(from);
        return i;
    }

    private void initPriceList() {
        mTitleBar.setTitleTextSize(18);
        mTitleBar.setRightTextSize(16);
        mTitleBar.setLeftImageOnClickListener(this::onBackClick);
        mTitleBar.setRightTextOnClickListener(this::onRightTextClick);
        priceAdapter = new PriceAdapter(this);
        // Prices scroll horizontally, and the row for pay type 2 is shown only when DeviceHelper
        // reports WeChat as enabled.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BuyVipActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.dp_3));
        mRecyclerView.setAdapter(priceAdapter);
        priceAdapter.setOnPriceItemClickListener(this::onPriceItemClick);
        priceAdapter.setOnSupremeSelectedListener(this::onSupremePriceSelected);
        mllWecharPay.setVisibility(DeviceHelper.isWeChatEnabled() ? View.VISIBLE : View.GONE);
    }

    private void initInfoList() {
        // Benefits are laid out in a two-column grid and filled later by setVipItems.
        mVipInfoRecy.setLayoutManager(new GridLayoutManager(this, 2));
        infoAdapter = new VipItemAdapter(R.layout.buy_vip_info_item);
        mVipInfoRecy.setAdapter(infoAdapter);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onRightTextClick(View view) {
        openWebPage();
    }

    private void onPriceItemClick(int position, VipInfoResponse.VipPrice data) {
        // Vip types 1 to 5 each send their own analytics event; other values skip tracking but
        // still update the shown price.
        selectedPrice = data;
        switch (data.getVipType()) {
            case 1:
                AnalyticsTracker.trackVipType1();
                break;
            case 2:
                AnalyticsTracker.trackVipType2();
                break;
            case 3:
                AnalyticsTracker.trackVipType3();
                break;
            case 4:
                AnalyticsTracker.trackVipType4();
                // Only type 4 checks the phone permission, and the explanation dialog appears only
                // while showPhoneTip is still true.
                if (!hasPhonePermission()) {
                    if (showPhoneTip)
                        showPhonePermissionDialog();
                }
                break;
            case 5:
                AnalyticsTracker.trackVipType5();
                break;
        }
        showPrice(data);
        // A full redraw lets the adapter update which item appears selected.
        priceAdapter.notifyDataSetChanged();
    }

    private void onSupremePriceSelected(VipInfoResponse.VipPrice data) {
        // Type 5 shows the supreme tips and every other type shows the permanent-VIP tips; this
        // choice also decides whether confirming asks for the phone permission.
        showVipTipsDialog(data.getVipType() == 5);
    }

    private void onPermissionResult(Boolean result) {
        // Only a grant acts: the user is cleared, a re-login toast is shown, onDstUnknown runs and
        // the page closes. A denial does nothing.
        if (result) {
            presenter.clearUser();
            ToastUtils.show(BuyVipActivity.this, R.string.permanent_vip_login_again);
            onDstUnknown();
            finish();
        }
    }

    private void onPhoneTipConfirm(boolean supreme, BaseDialogFragment dialog, int which) {
        // Confirming the tips asks for READ_PHONE_STATE only for the non-supreme dialog and only
        // while the permission is missing.
        if (!hasPhonePermission()) {
            if (!supreme) {
                permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE);
            }
        }
    }

    private void onPhonePermissionAllow(BaseDialogFragment dialog, int which) {
        // Allowing hides the dialog for the rest of this activity's life and then asks the system
        // for the permission.
        showPhoneTip = false;
        permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE);
    }

    private void onPhonePermissionDeny(BaseDialogFragment dialog, int which) {
        showPhoneTip = false;
    }

    private void showPhonePermissionDialog() {
        BaseDialogFragment dialog = BaseDialogFragment.createAlertBuilder(this, 0, R.string.permanent_vip_tips_for_phone_permission,
                R.string.permission_allow, this::onPhonePermissionAllow, R.string.permission_denied, this::onPhonePermissionDeny)
                .build();
        showDialogWithTag(dialog, "permission_phone");
    }


    @Override
    public void hideLoading() {

    }


    /**
     * 接口请求成功，显示支付宝支付结果
     */
    @Override
    public void onPayResult(PayResult result, String traderNo) {
        Logger.log(logTag, "AliPay's result is %s.traderNo is %s.", result.toString(), traderNo);
        if (!TextUtils.isEmpty(result.getResultStatus())) {
            String status = result.getResultStatus();
            switch (status) {
                case "9000":
                    AnalyticsTracker.trackPaySuccess(traderNo, fromSource);
                    presenter.autoLogin();
                    ToastUtils.show(this, R.string.pay_order_success);
                    presenter.getUser().setOrderAck(false);
                    break;
                case "6002":
                    AnalyticsTracker.trackPayNetworkError(traderNo, fromSource);
                    ToastUtils.show(this, R.string.pay_error_network);
                    break;
                case "6001":
                    AnalyticsTracker.trackPayCanceled(traderNo, fromSource);
                    ToastUtils.show(this, R.string.pay_order_canceled);
                    break;
                case "4000":
                    AnalyticsTracker.trackPayFailed(traderNo, fromSource);
                    ToastUtils.show(this, R.string.pay_order_failed);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoginFinished() {
        // Called by the presenter when login completes, so the progress indicator is dismissed and
        // the purchase page closes.
        dismissProgress();
        finish();
    }

    @OnClick({R.id.tv_ok_pay, R.id.ll_wechar_pay, R.id.ll_al_pay, R.id.iv_wechar_select, R.id.hms_iap, R.id.im_alpay_select, R.id.iv_hms_iap_select
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok_pay:
                AnalyticsTracker.trackPayClick();
                // Pay type 2 is refused with a long toast when the com.tencent.mm package is not
                // installed; every other type goes straight to doPay.
                if (payType == 2 && !PermissionUtils.isInstalled(BuyVipActivity.this, "com.tencent.mm")) {
                    ToastUtils.showLong(this, getResources().getString(R.string.wechat_pay_but_no_wechat));
                } else {
                    doPay(payType);
                }
                break;
            // Tapping either the row or its checkbox selects the same payment type: 2, 1 or 3.
            case R.id.ll_wechar_pay:
            case R.id.iv_wechar_select:
                setPayType(2);
                break;
            case R.id.ll_al_pay:
            case R.id.im_alpay_select:
                setPayType(1);
                break;
            case R.id.hms_iap:
            case R.id.iv_hms_iap_select:
                setPayType(3);
                break;
        }
    }

    @Override
    public void showVipTipsDialog(boolean supreme) {
        // Both tip variants have one confirm button and no negative button; confirming goes
        // through onPhoneTipConfirm with the same supreme flag.
        int title = supreme ? R.string.supreme_vip : R.string.permanent_vip_tips_title;
        int message = supreme ? R.string.supreme_vip_tips_message : R.string.permanent_vip_tips_message;
        BaseDialogFragment dialog = BaseDialogFragment.createAlertBuilder(this, title, message,
                R.string.permanent_vip_known, (dialog1, which) -> onPhoneTipConfirm(supreme, dialog1, which), 0, null)
                .build();
        showDialogWithTag(dialog, "vip_tips");
    }

    @Override
    public void showPriceList(List<VipInfoResponse.VipPrice> list) {
        // An empty list leaves the previous selection and labels unchanged; otherwise the
        // adapter's default price becomes the selection and is shown. onPricesLoaded is called
        // either way.
        priceAdapter.setPrices(list);
        if (list.size() > 0) {
            selectedPrice = priceAdapter.getDefaultPrice();
            showPrice(selectedPrice);
        }
        priceAdapter.notifyDataSetChanged();
        presenter.onPricesLoaded();
    }

    public boolean hasPhonePermission() {
        // A Huawei environment always counts as having permission, as does an environment where
        // EnvUtils reports that no runtime permission is needed; otherwise the real
        // READ_PHONE_STATE grant is checked.
        if (EnvUtils.isHuawei()) {
            return true;
        }
        return !EnvUtils.needsRuntimePermission() || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showUpdateDialog() {
        BaseDialogFragment.AlertDialogBuilder builder = new BaseDialogFragment.AlertDialogBuilder(this);
        builder.setTitle(R.string.declare_update_title);
        builder.setMessage(R.string.purchase_instructions_update_message);
        builder.setNegativeButton(0, null);
        // The only button is OK, which opens the same web page as the title bar's right text.
        builder.setPositiveButton(android.R.string.ok, new BaseDialogFragment.OnButtonClickListener() {
            @Override
            public void onClick(BaseDialogFragment dialog, int which) {
                openWebPage();
            }
        });
        builder.setCancelable(false);
        builder.setCancelOutside(true);
        showDialogWithTag(builder.build(), "declare_update");
    }

    @Override
    public void setVipItems(List<VipItem> vipInfoList) {
        // setNewData replaces the whole benefit list at once.
        infoAdapter.setNewData(vipInfoList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_HMS_LOGIN:
                // A null result is ignored. Success starts the purchase with the hwGoodsId
                // recorded by the last showPrice, an unsupported account area shows its own
                // message, and any other code is reported as a cancelled purchase.
                if (data != null) {
                    //获取华为账号登录结果
                    int chkLogin = IapClientHelper.parseRespCodeFromIntent(data);
                    if (chkLogin == OrderStatusCode.ORDER_STATE_SUCCESS) {
                        //返回Success，说明支持应用内支付。
                        Logger.d(logTag, "HMS_IAP_LOGIN:   支持应用内支付");
                        presenter.startPurchase(hwGoodsId);
                    } else if (chkLogin == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                        //Huawei ID所属区域不支持应用内支付
                        showErrorResource(R.string.hwid_not_support_iap);
                    } else {
                        //其他错误提示
                        onErrorResource(R.string.hms_iap_cancel);
                    }
                }
                break;
            case REQUEST_CODE_CONSUMABLE_BUY:
                // This branch returns and does not break, so nothing after the switch runs when
                // the intent is missing.
                if (data == null) {
                    Logger.i(logTag, "CONSUMABLE_BUY data is null");
                    return;
                }
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
                switch (purchaseResultInfo.getReturnCode()) {
                    case OrderStatusCode.ORDER_STATE_SUCCESS:
                        Logger.d(logTag, "华为SDK支付成功");
                        //支付成功后 获取InAppPurchaseData,sign信息
                        String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
                        Logger.d(logTag, "inAppPurchaseData     " + inAppPurchaseData);
                        Logger.d(logTag, "inAppPurchaseDataSignature     " + inAppPurchaseDataSignature);
                        // Only the purchase data is sent for acknowledgement; the signature is
                        // read here but only logged.
                        presenter.acknowledgePurchase(inAppPurchaseData);
                        break;
                    case OrderStatusCode.ORDER_STATE_CANCEL:
                        Logger.d(logTag, "用户取消支付");
                        showErrorResource(R.string.pay_order_canceled);
                        break;
                    // For both an already-owned product and a failed order, the presenter checks
                    // the existing owned purchases; every remaining code falls through to a
                    // generic unknown-error message.
                    case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    case OrderStatusCode.ORDER_STATE_FAILED:
                        presenter.checkOwnedPurchases(false);
                        break;
                    case OrderStatusCode.ORDER_STATE_PARAM_ERROR:
                    case OrderStatusCode.ORDER_PRODUCT_NOT_OWNED:
                    case OrderStatusCode.ORDER_STATE_NET_ERROR:
                    case OrderStatusCode.ORDER_VR_UNINSTALL_ERROR:
                    case OrderStatusCode.ORDER_HWID_NOT_LOGIN:
                    default:
                        onErrorResource(R.string.unknown_error);
                        break;
                }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the page was opened with the "SplashAds" source, the main activity is started after
        // the back press closes this one.
        if ("SplashAds".equals(fromSource)) {
            startActivity(MainActivity.getStartIntent(getApplicationContext()));
        }
    }

    /**
     * Binds each benefit's icon, title and summary resource ids into one grid cell.
     */
    public class VipItemAdapter extends BaseAdapter<VipItem, BaseViewHolder> {
        public VipItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, VipItem item) {
            holder.setImageResource(R.id.im_vip_info_icon, item.getIconRes());
            // 绑定数据
            holder.setText(R.id.tv_vip_info_name, item.getTitleRes());
            holder.setText(R.id.tv_vip_infos, item.getSummaryRes());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before attachView, and ButterKnife binding comes before any view use.
        // fromSource is read from the intent here, so payment tracking before this point would
        // record null.
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackPageEnter();
        getComponent().injectBuyVip(this);
        setContentView(R.layout.activity_buyvip);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        initInfoList();
        presenter.loadData(this);
        initPriceList();
        EventBusHelper.register(this);
        Intent intent = getIntent();
        if (intent != null) {
            fromSource = intent.getStringExtra("um_login_form_source");
        }
    }

    @Override
    public void onDestroy() {
        // Detaching and unregistering undo the attach and EventBus registration made in onCreate.
        super.onDestroy();
        presenter.onDetach();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Code 8 carries a WeChat SDK response. For code 7, a logged-in supreme VIP has nothing
        // left to buy, so the page closes; any other user gets the data reloaded. Other codes are
        // ignored.
        switch (event.getCode()) {
            case 8:
                handleWechatResult((BaseResp) event.getData());
                break;
            case 7:
                if (presenter.isLoggedIn() && presenter.getUser().isSupremeVip()) {
                    finish();
                } else {
                    // The reload is skipped when the price adapter does not exist yet.
                    if (null != priceAdapter) {
                        presenter.loadData(this);
                    }
                }
        }
    }

    public void setPayType(int type) {
        // All three checkboxes are cleared and then one is checked. Any type other than 2 or 3
        // checks the third box, but payType still stores the value that was passed in.
        payType = type;
        mWechatSelect.setImageResource(R.drawable.ic_checkbox_unchecked);
        mHmsIapSelect.setImageResource(R.drawable.ic_checkbox_unchecked);
        mAlipaySelect.setImageResource(R.drawable.ic_checkbox_unchecked);
        switch (type) {
            case 2:
                mWechatSelect.setImageResource(R.drawable.ic_checkbox_checked);
                break;
            case 3:
                mHmsIapSelect.setImageResource(R.drawable.ic_checkbox_checked);
                break;
            default:
                mAlipaySelect.setImageResource(R.drawable.ic_checkbox_checked);
                break;
        }
    }

    public void doPay(int type) {
        // A logged-in user with type 1 or 2 pays through the presenter with priceId, type 3 goes
        // through HMS with hwGoodsId, and other types do nothing. A user who is not logged in is
        // sent to onDstUnknown.
        if (presenter.isLoggedIn()) {
            switch (type) {
                case 2:
                case 1:
                    presenter.pay(type, priceId);
                    break;
                case 3:
                    presenter.payWithHms(hwGoodsId);
                    break;
            }
        } else {
            onDstUnknown();
        }
    }

    public void showSupremeTipsIfNeeded() {
        // The presenter's flag limits the supreme tips to the first time they are needed; it is
        // set right after the dialog is shown.
        if (!presenter.isSupremeTipsShown()) {
            showVipTipsDialog(true);
            presenter.setSupremeTipsShown(true);
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void openWebPage() {
        // Both the title bar's right text and the update dialog's OK button open this WebActivity,
        // passing 3.
        ActivityNavigator.navigate(BuyVipActivity.this, WebActivity.class, 3);
    }

}
