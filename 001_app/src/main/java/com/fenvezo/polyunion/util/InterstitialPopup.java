/*
 * Shows an ad interstitial as a full-screen PopupWindow over the host Activity's decor view, using
 * one shared instance that holds the current popup, ad data and countdown state. The show method
 * resets any earlier popup, checks the ad and its main image in prepare, then picks one of six
 * layouts by exposeLocation; showExpress instead embeds a view the ad already provides. Each
 * layout registers its root view for clicks, can run a one-second countdown on a main-looper
 * Handler that closes the popup when it runs out, and dims the activity window once the popup is
 * showing. Closing by button or by countdown dismisses the popup, and the dismiss listener
 * restores the window alpha, stops the timer, notifies the ad's listener and clears the state.
 */
package com.fenvezo.polyunion.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvezo.polyunion.R;
import com.fenvezo.polyunion.bean.NativeAdInfo;
import com.fenvezo.polyunion.view.NativeInterstialAd;

import java.lang.reflect.Method;

public class InterstitialPopup {

    /**
     * Created lazily by getInstance, and every field below belongs to that one object, so a second
     * show replaces the first popup instead of stacking another.
     */
    public static InterstitialPopup instance;
    private PopupWindow popupWindow;
    /**
     * Set in prepare and then overwritten with the scaled thumbnail by whichever type popup runs,
     * so a prepared image serves one layout build.
     */
    public Bitmap mainImage;
    private Bitmap logoImage;
    public TextView timeText;
    /**
     * Seconds left; countdownTask writes the current value to the label and only then decrements
     * it.
     */
    private int countdown;
    private NativeAdInfo adInfo;
    private Context appContext;
    /**
     * 245dp converted to pixels in prepare; it is the target width of the main image thumbnail.
     */
    private int imageWidth;
    /**
     * Bound in prepare only; the type popups pass it to the dismiss handler so that activity's
     * window alpha gets restored.
     */
    private Activity activity;
    /**
     * Decor view of the prepared activity; the type popups show themselves over it rather than
     * over the context they are given.
     */
    public ViewGroup rootView;
    public float density;
    private NativeInterstialAd ad;
    /**
     * Created on the main looper in getInstance and static, so release and the dismiss handler can
     * drop every pending tick with removeCallbacksAndMessages(null).
     */
    public static Handler handler;

    //定时开始倒计时
    public Runnable countdownTask = new Runnable() {
        // Example with countdown 3: the first run comes 200 ms after showing and writes 3, then
        // runs one second apart write 2, 1 and 0; the run that writes 0 drops the value to -1 and
        // at once calls onCloseClick(false), which closes without reporting a close.
        @Override
        public void run() {

            if (timeText != null) {
                timeText.setText(countdown + "秒后自动关闭");
            }
            countdown--;
            if (countdown > -1) {
                // Removing before reposting keeps at most one pending tick even if the task had
                // been posted twice.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            } else {
                onCloseClick(false);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private InterstitialPopup() {}


    /**
     * Returns false, and nothing is shown, when context is not an Activity or the ad or its main
     * image is null. Otherwise it caches the main image, logo, countdown and display density, and
     * binds activity and rootView, all of which the type popups read.
     */
    private boolean prepare(Context context, NativeAdInfo interstitialAd) {
        if (isAdUnusable(context, interstitialAd)) {
            return false;
        }
        mainImage = interstitialAd.getMainImage();
        logoImage = interstitialAd.getLogo();
        countdown = interstitialAd.getCountdownSeconds();
        density = AdUtils.getDisplayMetrics(context).density;//dm.density为DisplayMetrics类中属性density
        if (mainImage != null) {
            activity = (Activity) context;
            rootView = (ViewGroup) activity.getWindow().getDecorView();
            // Example: at density 3.0 the main image is scaled to 735 px wide.
            imageWidth = (int) (245 * density);
            return true;
        }
        return false;
    }

    /**
     * Express path that places the ad's own view (getAdView) into the main container of the
     * express layout and shows it over this activity's decor view. It does not call prepare, so it
     * neither uses nor refreshes mainImage, rootView or the activity field, and its dismiss
     * listener passes the local hostActivity instead.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showPopupInActivity(Context context, NativeAdInfo adPojo) {

        // 限定必须在Activity中调用
        if (!(context instanceof Activity) || adPojo == null) {
            return;
        }

        adInfo = adPojo;
        // The countdown is read here because prepare, which sets it on the other path, is skipped.
        countdown = adInfo.getCountdownSeconds();
        final Activity hostActivity = (Activity) context;
        ViewGroup decorView = (ViewGroup) hostActivity.getWindow().getDecorView();
        RelativeLayout mask = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_interstial_ad_express, null);
        LinearLayout adFrame = mask.findViewById(R.id.fenvezo_poly_main_container);
        timeText = mask.findViewById(R.id.fenvezo_poly_time_tv);
        // With no countdown the label is hidden, and countdownTask is never posted for this popup
        // below.
        if (!adPojo.hasCountdown()) {
            timeText.setVisibility(View.GONE);
        }

        if (adPojo.getAdView() != null) {
            adFrame.addView(adPojo.getAdView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // MATCH_PARENT in both directions lets the inflated mask layout cover the whole window,
        // with the ad framed in its center.
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InterstitialPopup.this.onPopupDismissed(hostActivity);
            }
        });

        //拦截窗口外的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            // Consuming ACTION_OUTSIDE events stops a touch outside the popup from dismissing it
            // even though setOutsideTouchable(true) is set; every other event returns false and is
            // handled normally.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        // Passing false clears touch modality, which lets touches outside the popup's own bounds
        // go to the windows behind it.
        setTouchModal(popupWindow, false);


        try {
            // If showAtLocation throws, the click registration and the countdown are both skipped
            // and the exception is only logged, leaving popupWindow set but not showing.
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
            // Registers the container that holds the ad view, using adInfo assigned at the top of
            // this method.
            registerClickView(adFrame);

            if (adPojo.hasCountdown()) {
                // The first tick runs 200 ms after showing, and every later tick 1000 ms after the
                // one before.
                handler.postDelayed(countdownTask, 200);
            }

        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Besides checking, stores the ad in adInfo when it is usable, which registerClickView and
     * handleCloseClick read later.
     */
    private boolean isAdUnusable(Context context, NativeAdInfo interstitialAd) {
        if (!(context instanceof Activity)) {
            Log.e("不能在非Activity下展示插屏");
            return true;
        }
        if (interstitialAd == null || interstitialAd.getMainImage() == null) {
            return true;
        }
        adInfo = interstitialAd;
        return false;
    }

    /**
     * Dismissing a showing popup runs its dismiss listener first, which already clears the handler
     * and notifies the ad listener; the clears that follow also cover the case where no popup was
     * on screen. Unlike reset, it leaves ad in place.
     */
    public void release() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            popupWindow = null;
            timeText = null;
            adInfo = null;
        } catch (Exception ignore) {
        }
    }

    private void onPopupDismissed(Activity activity) {
        handlePopupDismiss(activity);
    }

    /**
     * 关闭按钮点击
     */
    private void onCloseClick(boolean sendCloseClick) {
        handleCloseClick(sendCloseClick);
    }

    /**
     * Double-checked lazy creation; the handler is made in the same block, so it exists whenever
     * instance is non-null.
     */
    public static InterstitialPopup getInstance() {
        if (instance == null) {
            synchronized (InterstitialPopup.class) {
                if (instance == null) {
                    // Bound to the main looper whatever thread calls this first, so countdown
                    // ticks and their UI updates always run on the UI thread.
                    handler = new Handler(Looper.getMainLooper());
                    instance = new InterstitialPopup();
                }
            }
        }
        return instance;
    }

    /**
     * Layout for exposeLocation 1: scaled main image, close button, interaction button, circular
     * logo, title, description and countdown. It depends on prepare having set mainImage,
     * imageWidth, logoImage, activity and rootView; without it mainImage is null and the thumbnail
     * step throws.
     */
    public void showType0Popup(Context context, NativeAdInfo adPojo) {
        @SuppressLint("ClickableViewAccessibility")
        FrameLayout mask = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_interstial_ad_type0, null);
        // The height keeps the aspect ratio: a 1200x628 image at imageWidth 735 becomes 735 x
        // (int)(735 * 628 / 1200 = 384.65) = 735x384.
        mainImage = AdUtils.createThumbnail(mainImage, imageWidth, (int) (imageWidth * ((float) mainImage.getHeight() / mainImage.getWidth())));
        ((ImageView) mask.findViewById(R.id.fenvezo_poly_main_iv)).setImageBitmap(mainImage);

        ((ImageView) mask.findViewById(R.id.fenvezo_poly_close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick(true);
            }
        });

        ImageView interactBtnIv = mask.findViewById(R.id.fenvezo_poly_click_bt);
        // Interaction type 2 gets the download button image; any other value gets the details
        // image.
        if(adPojo.getInteractionType()==2){
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_download2);
        }else{
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_check_detail2);
        }

        ImageView logoIv = mask.findViewById(R.id.fenvezo_poly_logo_iv);
        if (logoImage != null) {
            // The circular crop is stored back into logoImage, replacing the original logo for
            // this show.
            logoIv.setImageBitmap(logoImage = AdUtils.circleCrop(logoImage));
        } else {
            logoIv.setVisibility(View.GONE);
        }

        ((TextView) mask.findViewById(R.id.fenvezo_poly_title_tv)).setText(adPojo.getTitle());
        ((TextView) mask.findViewById(R.id.fenvezo_poly_desc_tv)).setText(adPojo.getDesc());

        timeText = mask.findViewById(R.id.fenvezo_poly_time_tv);
        if (!adPojo.hasCountdown()) {
            timeText.setVisibility(View.GONE);
        }
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the activity field set by prepare, since this method receives only a
                // context.
                onPopupDismissed(activity);
            }
        });
        //拦截窗口外的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        setTouchModal(popupWindow, false);

        try {
            // Shows over rootView, the decor view captured in prepare, rather than over the
            // context passed in.
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            // The whole mask, not just the interaction button, is handed to click registration.
            registerClickView(mask);

            if (adPojo.hasCountdown()) {
                handler.postDelayed(countdownTask, 200);
            }
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * exposeLocation 1 to 6 selects the layouts type 0 to type 5; any other value shows nothing
     * even though prepare has already run and stored the ad.
     */
    public void show(Context context, NativeInterstialAd interstialAd, int exposeLocation, NativeAdInfo adInfo) {
        // reset runs first: dismissing a popup still on screen fires its dismiss listener while ad
        // still points at the earlier ad, so that ad's listener is told before ad is replaced
        // below.
        try {

            //释放上一次的资源
            reset();

            // Kept from the first call only; this application context is what handleCloseClick
            // passes when reporting a close.
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            // Set before prepare, so even a rejected ad stays here until the next reset.
            ad = interstialAd;

            if (!prepare(context, adInfo)) {
                return;
            }

            switch (exposeLocation) {
                case 1:
                    showType0Popup(context, adInfo);
                    break;
                case 2:
                    showType1Popup(context, adInfo);
                    break;
                case 3:
                    showType2Popup(context, adInfo);
                    break;
                case 4:
                    showType3Popup(context, adInfo);
                    break;
                case 5:
                    showType4Popup(context, adInfo);
                    break;
                case 6:
                    showType5Popup(context, adInfo);
                    break;
            }
            // Dims only when a popup actually appeared; a failed showAtLocation leaves popupWindow
            // set but not showing, and no dimming happens.
            if (context instanceof Activity){
                if (popupWindow != null && popupWindow.isShowing()) {
                    AdUtils.dimWindow((Activity) context);
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Same reset, context capture and dimming as show, but skips prepare and the layout switch and
     * goes straight to showPopupInActivity.
     */
    public void showExpress(Context context, NativeInterstialAd interstialAd, NativeAdInfo adInfo) {
        try {

            //释放上一次的资源
            reset();

            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            ad = interstialAd;
            showPopupInActivity(context, adInfo);
            if (context instanceof Activity){
                if (popupWindow != null && popupWindow.isShowing()) {
                    AdUtils.dimWindow((Activity) context);
                }
            }
        } catch (Exception ex) {
            Log.e(ex);
        }

    }

    /**
     * Layout for exposeLocation 2: the code fills in only the main image, close button, title and
     * countdown, with no logo, description or interaction button.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showType1Popup(Context context, NativeAdInfo adPojo) {
        FrameLayout mask = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_interstial_ad_type1, null);
        mainImage = AdUtils.createThumbnail(mainImage, imageWidth, (int) (imageWidth * ((float) mainImage.getHeight() / mainImage.getWidth())));
        ((ImageView) mask.findViewById(R.id.fenvezo_poly_main_iv)).setImageBitmap(mainImage);

        ((ImageView) mask.findViewById(R.id.fenvezo_poly_close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick(true);
            }
        });

        ((TextView) mask.findViewById(R.id.fenvezo_poly_title_tv)).setText(adPojo.getTitle());

        timeText = mask.findViewById(R.id.fenvezo_poly_time_tv);
        if (!adPojo.hasCountdown()) {
            timeText.setVisibility(View.GONE);
        }
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismissed(activity);
            }
        });
        //拦截窗口外的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        setTouchModal(popupWindow, false);

        try {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            registerClickView(mask);
            if (adPojo.hasCountdown()) {
                handler.postDelayed(countdownTask, 200);
            }
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Layout for exposeLocation 3: the code fills in only the main image, close button and
     * countdown.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showType2Popup(Context context, NativeAdInfo adPojo) {
        FrameLayout mask = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_interstial_ad_type2, null);
        mainImage = AdUtils.createThumbnail(mainImage, imageWidth, (int) (imageWidth * ((float) mainImage.getHeight() / mainImage.getWidth())));
        ((ImageView) mask.findViewById(R.id.fenvezo_poly_main_iv)).setImageBitmap(mainImage);

        ((ImageView) mask.findViewById(R.id.fenvezo_poly_close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick(true);
            }
        });

        timeText = mask.findViewById(R.id.fenvezo_poly_time_tv);
        if (!adPojo.hasCountdown()) {
            timeText.setVisibility(View.GONE);
        }

        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                onPopupDismissed(activity);
            }
        });

        //拦截窗口外的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        //设置是否能接收其他窗口的事件
        setTouchModal(popupWindow, false);

        try {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            registerClickView(mask);

            if (adPojo.hasCountdown()) {
                handler.postDelayed(countdownTask, 200);
            }
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Layout for exposeLocation 4: same fields as type 0, but the logo gets rounded corners
     * instead of a circular crop.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showType3Popup(Context context, NativeAdInfo adPojo) {
        FrameLayout mask = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_interstial_ad_type3, null);
        mainImage = AdUtils.createThumbnail(mainImage, imageWidth, (int) (imageWidth * ((float) mainImage.getHeight() / mainImage.getWidth())));
        ((ImageView) mask.findViewById(R.id.fenvezo_poly_main_iv)).setImageBitmap(mainImage);

        ((ImageView) mask.findViewById(R.id.fenvezo_poly_close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick(true);
            }
        });

        ImageView interactBtnIv = mask.findViewById(R.id.fenvezo_poly_click_bt);
        if(adPojo.getInteractionType()==2){
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_download2);
        }else{
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_check_detail2);
        }

        ImageView logoIv = mask.findViewById(R.id.fenvezo_poly_logo_iv);
        if (logoImage != null) {
            // Corner radius is 3.3dp in whole pixels, truncated: at density 2.75 that is (int)
            // 9.075 = 9 px.
            logoIv.setImageBitmap(logoImage = AdUtils.roundCorners(logoImage,(int)(density*3.3)));
        } else {
            logoIv.setVisibility(View.GONE);
        }

        ((TextView) mask.findViewById(R.id.fenvezo_poly_title_tv)).setText(adPojo.getTitle());
        ((TextView) mask.findViewById(R.id.fenvezo_poly_desc_tv)).setText(adPojo.getDesc());

        timeText = mask.findViewById(R.id.fenvezo_poly_time_tv);
        if (!adPojo.hasCountdown()) {
            timeText.setVisibility(View.GONE);
        }
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismissed(activity);
            }
        });

        //拦截窗口外的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        //设置是否能接收其他窗口的事件
        setTouchModal(popupWindow, false);

        try {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            registerClickView(mask);

            if (adPojo.hasCountdown()) {
                handler.postDelayed(countdownTask, 200);
            }
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Layout for exposeLocation 5: circular logo, title and an interaction button whose choice is
     * reversed from the other layouts and uses the other pair of drawables.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showType4Popup(Context context, NativeAdInfo adPojo) {
        FrameLayout mask = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_interstial_ad_type4, null);
        mainImage = AdUtils.createThumbnail(mainImage, imageWidth, (int) (imageWidth * ((float) mainImage.getHeight() / mainImage.getWidth())));
        ((ImageView) mask.findViewById(R.id.fenvezo_poly_main_iv)).setImageBitmap(mainImage);

        ((ImageView) mask.findViewById(R.id.fenvezo_poly_close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick(true);
            }
        });

        ImageView logoIv = mask.findViewById(R.id.fenvezo_poly_logo_iv);
        if (logoImage != null) {
            // Unlike type 0, the cropped logo is not written back, so logoImage keeps the original
            // bitmap.
            logoIv.setImageBitmap(AdUtils.circleCrop(logoImage));
        } else {
            logoIv.setVisibility(View.GONE);
        }

        ((TextView) mask.findViewById(R.id.fenvezo_poly_title_tv)).setText(adPojo.getTitle());

        ImageView interactBtnIv = mask.findViewById(R.id.fenvezo_poly_click_bt);
        // Here interaction type 1 gets the details image and every other value gets download.
        if(adPojo.getInteractionType()==1){
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_check_detail);
        }else{
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_download);
        }

        timeText = mask.findViewById(R.id.fenvezo_poly_time_tv);
        if (!adPojo.hasCountdown()) {
            timeText.setVisibility(View.GONE);
        }
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismissed(activity);
            }
        });

        //拦截窗口外的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        setTouchModal(popupWindow, false);

        try {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            registerClickView(mask);

            if (adPojo.hasCountdown()) {
                handler.postDelayed(countdownTask, 200);
            }
        } catch (
                Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Layout for exposeLocation 6: same fields and rounded-corner logo as type 3, with its own
     * layout file.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showType5Popup(Context context, NativeAdInfo adPojo) {
        FrameLayout mask = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.fenvezo_poly_native_interstial_ad_type5, null);
        mainImage = AdUtils.createThumbnail(mainImage, imageWidth, (int) (imageWidth * ((float) mainImage.getHeight() / mainImage.getWidth())));
        ((ImageView) mask.findViewById(R.id.fenvezo_poly_main_iv)).setImageBitmap(mainImage);

        ((ImageView) mask.findViewById(R.id.fenvezo_poly_close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick(true);
            }
        });

        ImageView interactBtnIv = mask.findViewById(R.id.fenvezo_poly_click_bt);
        if(adPojo.getInteractionType()==2){
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_download2);
        }else{
            interactBtnIv.setImageResource(R.drawable.fenvezo_poly_native_interstitial_check_detail2);
        }

        ImageView logoIv = mask.findViewById(R.id.fenvezo_poly_logo_iv);
        if (logoImage != null) {
            logoIv.setImageBitmap(logoImage = AdUtils.roundCorners(logoImage,(int)(density*3.3)));
        } else {
            logoIv.setVisibility(View.GONE);
        }

        ((TextView) mask.findViewById(R.id.fenvezo_poly_title_tv)).setText(adPojo.getTitle());
        ((TextView) mask.findViewById(R.id.fenvezo_poly_desc_tv)).setText(adPojo.getDesc());

        timeText = mask.findViewById(R.id.fenvezo_poly_time_tv);
        if (!adPojo.hasCountdown()) {
            timeText.setVisibility(View.GONE);
        }
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismissed(activity);
            }
        });
        //拦截窗口外的触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        setTouchModal(popupWindow, false);

        try {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            registerClickView(mask);

            if (adPojo.hasCountdown()) {
                handler.postDelayed(countdownTask, 200);
            }
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    /**
     * Dismissing a showing popup triggers the dismiss listener, which stops the countdown and
     * notifies the current ad before ad is nulled here; reset itself does not touch the handler.
     */
    public void reset() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            ad = null;
            timeText = null;
            adInfo = null;
            popupWindow = null;
        } catch (Exception ignore) {
        }
    }

    /**
     * Any exception from registration is swallowed, so the popup stays on screen and the countdown
     * still starts afterwards.
     */
    private void registerClickView(ViewGroup adFrame) {
        if (adFrame != null) {
            try {
                // adInfo is null after a dismissal or reset, and then registration is skipped.
                if (adInfo != null) {
                    adInfo.getAdData().registerNativeClickableView(adFrame);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Every popup's dismiss listener ends here, so this is the one cleanup path for closes by
     * button, by countdown, by reset and by release. Order: restore the window alpha, stop pending
     * ticks, notify the ad listener with an empty string, then drop the popup, label and ad data.
     */
    private void handlePopupDismiss(Activity activity) {
        Log.i("onPopupWindowDismiss invoke");
        try {
            AdUtils.restoreWindowAlpha(activity);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            // ad is null when the popup was shown without an ad object, and then no listener is
            // notified.
            if (ad != null) {
                ad.getListener().onAdDismissed("");
            }
            popupWindow = null;
            timeText = null;
            adInfo = null;
        } catch (Exception e) {
        }
    }

    /**
     * sendCloseClick is true from the close buttons and false from countdown expiry, so only
     * closes by the user are reported through the ad's current channel.
     */
    private void handleCloseClick(boolean sendCloseClick) {
        Log.i("onCloseBtnClick invoke: " + sendCloseClick);
        try {
            if (sendCloseClick) {
                if (adInfo != null) {
                    adInfo.getAdData().getCurrentChannel().reportClose(appContext, null);
                }
            }
            // Dismissing here does not clear state directly; the dismiss listener does that
            // through handlePopupDismiss.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 通过反射设置PopupWindow touchModal属性
     *
     * @param popupWindow 需要设置TouchModal属性的PopupWindow
     * @param touchModal  true | false
     */
    public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method = null;
        try {
            // setTouchModal is hidden from the public SDK, so it is looked up by reflection; if
            // the lookup or call fails, the stack trace is printed and the window keeps its
            // default touch modality.
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
