/*
 * Connects the splash click-eye flow of the TTSplashAd held by SplashClickEyeManager to the
 * current activity. initSplashClickEyeData does nothing unless the manager reports support.
 * Otherwise it starts the click-eye animation, passing the decor view as parent and the content
 * view as the splash layout. It then turns off the activity transition when a view comes back and
 * registers a ClickEyeListener on the ad. When the ad reports the animation finished, the listener
 * hides and detaches the view and clears the manager's static splash data.
 */
package com.fenvezo.polyunion.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;

/**
 * 开屏视频点睛sdk说明
 * 第一步：参考这个方法，给Activity添加开屏的点睛View
 * 第二步：在SplashUtils类中覆盖ISplashClickEyeListener方法isSupportSplashClickEye(),判断是否支持开屏视频
 * 第三步：在点睛动画结束后返回,点睛视图的逻辑在ClickEyeListener类中的方法onSplashClickEyeAnimationFinish()
 */
public class SplashUtils {


    /**
     * 加载开屏视频点睛的布局
     *
     * @param activity Activity
     * @return View
     */
    private static View addSplashClickEyeView(Activity activity) {
        //在加载开屏的Activity中,在activity初始化时调用
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance(activity);
        // Final so the animation callback below can tell this ad when the animation has ended.
        final TTSplashAd splashAd = splashClickEyeManager.getSplashAd();
        //开屏动画页面布局顶层View,激活点睛后的展示view添加到decorView上,不影响开屏动画页面布局
        ViewGroup clickEyeViewParent = (ViewGroup) activity.getWindow().getDecorView();
        // 开屏的布局根View contentView
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        //初始化SplashClickEyeManager,并在加载过渡页中调用,其中ad是TTSplashAd对象
        return splashClickEyeManager.startSplashClickEyeAnimationInTwoActivity(clickEyeViewParent, contentView, new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationTime) {
            }

            @Override
            public void animationEnd() {
                //点睛结束时的回调
                splashAd.splashClickEyeAnimationFinish();
            }
        });
    }


    /**
     * 初始化聚合开屏相关数据
     *
     * @param activity Activity
     */
    public static void initSplashClickEyeData(Activity activity) {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance(activity);
        // Without support no view is built and no listener is set on the ad.
        if (!splashClickEyeManager.isSupportSplashClickEye()) {
            return;
        }
        //加载开屏的过渡页
        View clickEyeView = addSplashClickEyeView(activity);
        if (clickEyeView != null) {
            // Passing 0 for both the enter and exit animations stops a window transition from
            // playing over the click-eye view.
            activity.overridePendingTransition(0, 0);
        }
        //点睛回调
        TTSplashAd ttSplashAd = splashClickEyeManager.getSplashAd();
        // Created even when clickEyeView is null; its finish callback then skips view removal but
        // still clears the manager's data.
        ClickEyeListener clickEyeListener = new ClickEyeListener(clickEyeView, ttSplashAd, activity);
        if (ttSplashAd != null) {
            ttSplashAd.setSplashClickEyeListener(clickEyeListener);
        }
    }


    /**
     * 监听点睛是否实现
     */
    public static class ClickEyeListener implements ISplashClickEyeListener {

        /**
         * Soft references let the view and ad be reclaimed under memory pressure; if the view is
         * gone by finish time, only the manager data is cleared. The activity is held by a strong
         * reference.
         */
        private SoftReference<View> viewRef;
        private SoftReference<TTSplashAd> adRef;
        private Activity activity;

        public ClickEyeListener(View eyeView, TTSplashAd ad, Activity activity) {
            viewRef = new SoftReference<>(eyeView);
            adRef = new SoftReference<>(ad);
            this.activity = activity;
        }

        /**
         * 开屏视频是否支持点睛 默认 false
         *
         * @param isSupportSplashClickEyeByStatus 是否支持点睛的状态
         * @return boolean
         */
        @Override
        public boolean isSupportSplashClickEye(boolean isSupportSplashClickEyeByStatus) {
            // Returns false whatever status the ad passes in.
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            //do nothing，仅仅点睛成功回调
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            //回收内存，移除所有View，置空所有引用
            if (viewRef != null && viewRef.get() != null) {
                // The view is hidden before removal, and then both references are dropped, so a
                // repeated finish call skips this block.
                viewRef.get().setVisibility(View.GONE);
                UIUtils.removeFromParent(viewRef.get());
                viewRef = null;
                adRef = null;
            }
            // Runs whether or not the view was still present.
            SplashClickEyeManager.getInstance(activity).clearSplashStaticData();
        }
    }

}
