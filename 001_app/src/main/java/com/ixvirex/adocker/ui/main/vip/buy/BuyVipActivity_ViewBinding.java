/*
 * Binds the views of the VIP purchase screen into a BuyVipActivity and later releases them. The
 * constructor looks up each view by id under a root view and stores it in the activity's field.
 * Seven clickable views also get a click listener that forwards to the activity's OnClick: three
 * selection icons, three row layouts and the confirm text. Those seven views are also kept in this
 * object's own fields, so unbind can remove their listeners after the activity's fields are
 * cleared. unbind nulls all thirteen bound fields and may succeed only once per instance.
 */
package com.ixvirex.adocker.ui.main.vip.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

public class BuyVipActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a second
     * call.
     */
    private BuyVipActivity target;

    /**
     * Each of these seven references exists only so unbind can clear the listener it set. Without
     * them, that view's listener would be unreachable once the activity field is nulled.
     */
    private View alipaySelectView;

    private View wechatSelectView;

    private View hmsIapSelectView;

    private View alPayLayoutView;

    private View wechatPayLayoutView;

    private View hmsIapLayoutView;

    private View okPayView;

    /**
     * Uses the window's decor view as the lookup root, so every id below must be inflated in the
     * activity's content before this runs.
     */
    @UiThread
    public BuyVipActivity_ViewBinding(BuyVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing under source or the view is not of the given class. The
        // quoted description names the failing field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.buyvip_titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.buyvip_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mVipInfoRecy = Utils.findRequiredViewAsType(source, R.id.vip_info_recy, "field 'mVipInfoRecy'", RecyclerView.class);
        // For clickable views the lookup and cast are split, because the same raw View is also
        // needed for the listener and the saved reference.
        view = Utils.findRequiredView(source, R.id.im_alpay_select, "field 'mAlipaySelect' and method 'OnClick'");
        target.mAlipaySelect = Utils.castView(view, R.id.im_alpay_select, "field 'mAlipaySelect'", ImageView.class);
        alipaySelectView = view;
        // All seven listeners route to the one target.OnClick(v), so the activity must tell the
        // sources apart by v's id. The debouncing base class suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechar_select, "field 'mWechatSelect' and method 'OnClick'");
        target.mWechatSelect = Utils.castView(view, R.id.iv_wechar_select, "field 'mWechatSelect'", ImageView.class);
        wechatSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hms_iap_select, "field 'mHmsIapSelect' and method 'OnClick'");
        target.mHmsIapSelect = Utils.castView(view, R.id.iv_hms_iap_select, "field 'mHmsIapSelect'", ImageView.class);
        hmsIapSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_al_pay, "field 'mllAlPay' and method 'OnClick'");
        // This row is cast to ConstraintLayout while the other two rows are LinearLayout, so the
        // layout's root types must match these classes or the cast fails.
        target.mllAlPay = Utils.castView(view, R.id.ll_al_pay, "field 'mllAlPay'", ConstraintLayout.class);
        alPayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechar_pay, "field 'mllWecharPay' and method 'OnClick'");
        target.mllWecharPay = Utils.castView(view, R.id.ll_wechar_pay, "field 'mllWecharPay'", LinearLayout.class);
        wechatPayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hms_iap, "field 'hmsIapLayout' and method 'OnClick'");
        target.hmsIapLayout = Utils.castView(view, R.id.hms_iap, "field 'hmsIapLayout'", LinearLayout.class);
        hmsIapLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These three text views are display-only and get no listener, so they have no saved
        // reference.
        target.mMedalNum = Utils.findRequiredViewAsType(source, R.id.im_medal_num, "field 'mMedalNum'", TextView.class);
        target.mTvSetMealTerm = Utils.findRequiredViewAsType(source, R.id.tv_set_meal_term, "field 'mTvSetMealTerm'", TextView.class);
        target.mTvPayDiscount = Utils.findRequiredViewAsType(source, R.id.tv_pay_discount, "field 'mTvPayDiscount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok_pay, "field 'mOkPay' and method 'OnClick'");
        target.mOkPay = Utils.castView(view, R.id.tv_ok_pay, "field 'mOkPay'", TextView.class);
        okPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is already null after the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        BuyVipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so any later call fails at the guard even if something
        // below throws.
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mVipInfoRecy = null;
        target.mAlipaySelect = null;
        target.mWechatSelect = null;
        target.mHmsIapSelect = null;
        target.mllAlPay = null;
        target.mllWecharPay = null;
        target.hmsIapLayout = null;
        target.mMedalNum = null;
        target.mTvSetMealTerm = null;
        target.mTvPayDiscount = null;
        target.mOkPay = null;

        // Each listener is removed and then the reference dropped. The seven views and the
        // activity fields are thus no longer held by this object.
        alipaySelectView.setOnClickListener(null);
        alipaySelectView = null;
        wechatSelectView.setOnClickListener(null);
        wechatSelectView = null;
        hmsIapSelectView.setOnClickListener(null);
        hmsIapSelectView = null;
        alPayLayoutView.setOnClickListener(null);
        alPayLayoutView = null;
        wechatPayLayoutView.setOnClickListener(null);
        wechatPayLayoutView = null;
        hmsIapLayoutView.setOnClickListener(null);
        hmsIapLayoutView = null;
        okPayView.setOnClickListener(null);
        okPayView = null;
    }
}
