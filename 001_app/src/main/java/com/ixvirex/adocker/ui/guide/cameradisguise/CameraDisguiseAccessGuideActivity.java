/*
 * Shows a full-screen guide overlay for an activity that sets no content view of its own, and ties
 * the two lifetimes together. onCreate builds a GuideOverlay and shows it at once. A tap anywhere
 * on the inflated guide view, or the back key, dismisses the overlay and finishes the activity.
 * Window placement, cutout handling and the layout file are supplied by the overlay's overrides of
 * BaseGuideOverlay.
 */
package com.ixvirex.adocker.ui.guide.cameradisguise;

import android.content.Context;
import android.content.Intent;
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

public class CameraDisguiseAccessGuideActivity extends BaseActivity {

    private GuideOverlay guideOverlay;

    public static Intent createIntent(Context context) {
        return new Intent(context, CameraDisguiseAccessGuideActivity.class);
    }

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
     * Returns true only when EnvUtils reports RTL support and the current configuration is
     * right-to-left; the && skips reading the layout direction when support is absent.
     */
    public static boolean isRtlLayout(Context context) {
        return EnvUtils.isRtlSupported() &&
                context.getResources().getConfiguration().getLayoutDirection() ==
                        View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The class is non-static so that dismissGuide can finish the enclosing activity.
     */
    public class GuideOverlay extends BaseGuideOverlay implements View.OnClickListener {

        public GuideOverlay(Context context) {
            super(context);
        }

        /**
         * Dismisses the overlay first and then finishes the activity, so no guide window is left
         * behind after the activity closes.
         */
        private void dismissGuide() {
            dismiss();
            CameraDisguiseAccessGuideActivity.this.finish();
        }

        @Override
        public void show() {
            super.show();
            // Set after the base show runs; from then on a touch outside the guide cancels it.
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(View v) {
            dismissGuide();
        }

        @Override
        public void onBackPressed() {
            // dismissGuide runs before the base back handling, so the activity is already
            // finishing by the time that handling runs.
            dismissGuide();
            super.onBackPressed();
        }

        @Override
        public WindowManager.LayoutParams createLayoutParams() {
            // The window fills the screen, anchored at the bottom. Its transparent format lets
            // anything the layout does not draw show through. On devices with a display cutout,
            // the window may extend into the short-edge cutout area.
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
            // The view is inflated with no parent, and its root is the click target, so a tap
            // anywhere on the guide closes it.
            View view = inflater.inflate(R.layout.camera_disguise_access_guide, null);
            view.setOnClickListener(this);
            return view;
        }
    }

    @Override
    public void initLayout() {
    }

    @Override
    public String getPageName() {
        return CameraDisguiseAccessGuideActivity.class.getSimpleName();
    }
}
