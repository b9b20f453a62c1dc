/*
 * Shows a full-screen notification-access guide overlay over an activity that has no content view,
 * and finishes the activity when the guide closes. onCreate creates the GuideOverlay and shows it.
 * A tap on the guide view or the back key dismisses the overlay and then finishes the activity.
 * Unlike the camera guide, the class has no createIntent; AccessNotificationSettingActivity starts
 * it directly.
 */
package com.ixvirex.adocker.ui.guide.notification;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ixvirex.adocker.R;

import app.splash.BaseActivity;
import app.module.core.ui.base.widget.overlay.BaseGuideOverlay;
import app.shared.core.util.common.EnvUtils;
import app.client.core.utils.system.RomSetter;

public class NotificationAccessGuideActivity extends BaseActivity {

    private GuideOverlay guideOverlay;

    @Override
    public void applyRomFix() {
        RomSetter.apply(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideOverlay = new GuideOverlay(this);
        guideOverlay.show();
    }

    /**
     * True only when EnvUtils reports RTL support and the configuration's layout direction is
     * right-to-left; otherwise the direction is never read.
     */
    public static boolean isRtlLayout(Context context) {
        return EnvUtils.isRtlSupported() &&
                context.getResources().getConfiguration().getLayoutDirection() ==
                        View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Inner, not static, so dismissing the guide can finish the outer activity.
     */
    public class GuideOverlay extends BaseGuideOverlay implements View.OnClickListener {

        public GuideOverlay(Context context) {
            super(context);
        }

        /**
         * Order matters: the overlay window is removed before the activity that hosts it finishes.
         */
        private void dismissGuide() {
            dismiss();
            NotificationAccessGuideActivity.this.finish();
        }

        @Override
        public void show() {
            super.show();
            // Touching outside the guide cancels it once it is showing.
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(View v) {
            dismissGuide();
        }

        @Override
        public void onBackPressed() {
            // The activity is finishing before the base back handling runs.
            dismissGuide();
            super.onBackPressed();
        }

        @Override
        public WindowManager.LayoutParams createLayoutParams() {
            // Full-width, full-height, bottom-anchored transparent window; on cutout devices it is
            // allowed into the short-edge cutout area.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSPARENT;
            if (EnvUtils.hasDisplayCutout()) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            return params;
        }

        @Override
        public View createView(LayoutInflater inflater) {
            // The root view receives clicks, so tapping any part of the guide dismisses it.
            View view = inflater.inflate(R.layout.notification_access_guide, null);
            view.setOnClickListener(this);
            return view;
        }
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return NotificationAccessGuideActivity.class.getSimpleName();
    }
}
