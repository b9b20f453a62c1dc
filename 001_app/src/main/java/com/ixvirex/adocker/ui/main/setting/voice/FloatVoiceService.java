/*
 * Keeps a draggable floating button over other apps and swaps it for a full-screen voice-mode
 * picker when the button is tapped. Other code sends start intents through setFloatWindowVisible
 * carrying a show or hide flag, which handleIntent acts on; stopFloatService stops the service,
 * and onDestroy then detaches whatever is still shown. The displayAttached and selectAttached
 * flags mirror what is currently added to the WindowManager, and only addViewToWindow and
 * removeViewFromWindow change them, so every add and remove must go through those two. Picking a
 * mode writes it to DisguiseManager and posts it on the event bus for other screens.
 */
package com.ixvirex.adocker.ui.main.setting.voice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.ADockerApp;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseAdapter;

import data.manager.UserSession;
import app.di.component.DaggerVoiceServiceComponent;
import com.ixvirex.adocker.app.di.module.VoiceServiceModule;
import core.shared.app.ui.main.setting.voice.VoiceModes;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.EventBusHelper;
import app.shared.core.util.common.DensityUtils;
import app.shared.core.util.common.ToastUtils;
import app.virtual.permission.AppPermissions;
import core.shared.app.virtual.client.manager.DisguiseManager;
import app.shared.core.util.common.EnvUtils;

import javax.inject.Inject;

public class FloatVoiceService extends Service {
    /**
     * Action put on the intents built by sendShowCommand and stopFloatService, together with the
     * host package, to address this service.
     */
    public static final String ACTION_FLOAT_VOICE_SERVICE = "com.ixvirex.adocker.prp.ACTION_FLOAT_VOICE_SERVICE";
    /**
     * Boolean extra read by handleIntent: true adds the floating button, while false or a missing
     * extra removes both windows.
     */
    public static final String EXTRA_SHOW_FLOAT_WINDOW = "SHOW_VOICE_FLOAT_WINDOW";

    /**
     * Filled in onCreate by the Dagger component; its float-window setting gates both onCreate and
     * handleIntent.
     */
    @Inject
    public UserSession dataManager;

    private WindowManager windowManager;
    /**
     * Shared by every add of the button and changed in place while dragging, so the button
     * reappears where it was last dropped for the life of the service.
     */
    private WindowManager.LayoutParams floatLayoutParams;
    private WindowManager.LayoutParams selectLayoutParams;
    private View displayView;
    private View selectView;
    /**
     * Scaled system touch slop in pixels; a release closer than this to the press point on both
     * axes counts as a tap.
     */
    private int touchSlop;
    private ImageView displayImageView;

    private BaseAdapter<VoiceModes.VoiceMode, BaseViewHolder> modeAdapter;
    /**
     * Voice type whose cover is hidden in the picker; reloaded from DisguiseManager each time the
     * panel opens.
     */
    private int selectedMode = -1;

    /**
     * WindowManager rejects adding a view twice, so these flags are checked before each add and
     * remove.
     */
    private boolean displayAttached = false;
    private boolean selectAttached = false;

    /** Drags the floating button; a tap without movement opens the voice selection panel. */
    public class DragTouchListener implements View.OnTouchListener {
        /**
         * lastX/lastY hold the previous raw pointer position for incremental moves; downX/downY
         * keep the press point for tap detection.
         */
        private int lastX, lastY;
        private int downX, downY;

        private DragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    // With touchSlop 8 and a press at (100,200), a release at (105,203) is a tap
                    // because 5 and 3 are both under 8, while a release at (108,200) is a drag
                    // because 8 >= 8.
                    boolean isClick = !(Math.abs(downX - rawX) >= touchSlop || Math.abs(downY - rawY) >= touchSlop);
                    if (isClick) {
                        openSelectPanel();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - lastX;
                    int dy = y - lastY;
                    lastX = x;
                    lastY = y;

                    // Raw screen deltas move the window offset, so the button follows the finger
                    // regardless of where inside it the press began.
                    floatLayoutParams.x += dx;
                    floatLayoutParams.y += dy;

                    windowManager.updateViewLayout(v, floatLayoutParams);
                    break;
                }
                default:
                    break;
            }
            // Returning true on ACTION_DOWN is what keeps MOVE and UP events coming to this
            // listener.
            return true;
        }
    }

    /**
     * Picks the full-screen params for selectView and the button params for any other view,
     * setting the matching flag before the add.
     */
    private void addViewToWindow(View view) {
        WindowManager.LayoutParams params = floatLayoutParams;

        if (view == selectView) {
            selectAttached = true;
            params = selectLayoutParams;
        } else {
            displayAttached = true;
        }
        windowManager.addView(view, params);
    }

    private void initModeAdapter() {
        modeAdapter = new BaseAdapter<VoiceModes.VoiceMode, BaseViewHolder>(R.layout.activity_voice_voice_change_mode_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VoiceModes.VoiceMode item) {
                helper.setImageResource(R.id.voice_image, item.iconRes);
                helper.setText(R.id.voice_name, item.name);
                // The cover is hidden only on the item whose type equals selectedMode, which marks
                // it as the current choice.
                helper.setGone(R.id.voice_image_cover, selectedMode == item.type);
            }
        };
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because both views become window roots through WindowManager.
        displayView = inflater.inflate(R.layout.image_display, null);
        displayImageView = displayView.findViewById(R.id.image_display_imageview);

        displayView.setOnTouchListener(new DragTouchListener());
        displayImageView.setBackgroundResource(R.mipmap.voice_float_img);

        selectView = inflater.inflate(R.layout.float_window_voice_select, null);
        // Tapping the panel background closes the panel and brings the button back; the button is
        // detached whenever the panel is shown, so the re-add is valid.
        selectView.findViewById(R.id.float_bg).setOnClickListener(this::onFloatClick);
        // The key listener fires for both the down and the up of every key, so onSelectKey checks
        // the flags to make the second call do nothing.
        selectView.setOnKeyListener(this::onSelectKey);
    }

    private void initFloatParams() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        floatLayoutParams = new WindowManager.LayoutParams();
        // Overlay window type depends on the API level: TYPE_APPLICATION_OVERLAY from O on,
        // TYPE_PHONE before.
        if (EnvUtils.isAtLeastO()) {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        floatLayoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so keys and touches outside the small button go to
        // the app underneath.
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starts at half the screen width and a fifth of its height, e.g. x=540, y=468 on a
        // 1080x2340 screen.
        floatLayoutParams.x = DensityUtils.getScreenWidth(this) / 2;
        floatLayoutParams.y = DensityUtils.getScreenHeight(this) / 5;
    }

    private void initSelectList() {
        RecyclerView modeRecyclerView = selectView.findViewById(R.id.voice_mode_list);
        modeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        modeRecyclerView.setAdapter(modeAdapter);
        modeAdapter.setNewData(VoiceModes.MODES);

        modeAdapter.setOnItemClickListener(this::onModeItemClick);
    }

    private void initSelectParams() {
        selectLayoutParams = new WindowManager.LayoutParams();
        if (EnvUtils.isAtLeastO()) {
            selectLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            selectLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        selectLayoutParams.format = PixelFormat.RGBA_8888;
        selectLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE is left out here so the panel can take focus in openSelectPanel and
        // receive key events.
        selectLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        selectLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        selectLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // On P and later the panel may extend into display cutouts on the short edges.
        if (EnvUtils.isAtLeastP()) {
            selectLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    private void onFloatClick(View v) {
        addViewToWindow(displayView);
        removeViewFromWindow(selectView);
    }

    private boolean onSelectKey(View v, int keyCode, KeyEvent event) {
        if (!displayAttached) {
            addViewToWindow(displayView);
        }

        if (selectAttached) {
            removeViewFromWindow(selectView);
        }

        return true;
    }

    private void onModeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The last entry of VoiceModes.MODES cannot be chosen and only shows a toast; any other
        // entry is stored, redrawn, applied to DisguiseManager and posted so
        // VoiceActivity.refreshVoiceType updates its own grid.
        if (position != VoiceModes.MODES.size() - 1) {
            selectedMode = ((VoiceModes.VoiceMode) adapter.getData().get(position)).type;
            AnalyticsTracker.onVoiceTypeSelected(selectedMode);
            adapter.notifyDataSetChanged();
            DisguiseManager.get().setVoiceType(((VoiceModes.VoiceMode) adapter.getData().get(position)).type);
            EventBusHelper.post(selectedMode);
        } else {
            ToastUtils.show(ADockerApp.getApp(), R.string.voice_stay_tuned);
        }
    }

    /**
     * Any view other than selectView is treated as displayView.
     */
    private void removeViewFromWindow(View view) {
        // Clears the flag before asking WindowManager to remove the view.
        if (view == this.selectView) {
            this.selectAttached = false;
        } else {
            this.displayAttached = false;
        }

        windowManager.removeView(view);
    }

    /**
     * On M and later nothing is sent without overlay permission, so the service is not started at
     * all.
     */
    public static void setFloatWindowVisible(Context context, boolean show) {
        if (EnvUtils.isAtLeastM()) {
            if (Settings.canDrawOverlays(context)) {
                sendShowCommand(context, show);
            }
        } else {
            sendShowCommand(context, show);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerVoiceServiceComponent.builder().setVoiceServiceModule(new VoiceServiceModule(this))
                .setAppComponent(((ADockerApp) getApplication()).getInjector())
                .build().injectService(this);
        // With the window disabled the service stops before any setup; handleIntent checks the
        // same setting, so the pending start intent touches no window.
        if (!dataManager.isFloatWindowEnabled()) {
            stopSelf();
            return;
        }

        // initSelectList needs both the adapter and the inflated panel, so it must run after
        // initModeAdapter and initViews.
        initFloatParams();
        initSelectParams();
        touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
        initModeAdapter();
        initViews();
        initSelectList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (displayAttached) {
            removeViewFromWindow(displayView);
        }

        if (selectAttached) {
            removeViewFromWindow(selectView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start and stop intents.
        return null;
    }

    private void handleIntent(Intent intent) {
        if (intent != null && dataManager.isFloatWindowEnabled()) {
            boolean showWindows = intent.getBooleanExtra(EXTRA_SHOW_FLOAT_WINDOW, false);
            // A repeated show request does not add the button twice, nor while the panel is open
            // (closing the panel brings the button back).
            if (showWindows && (displayAttached || selectAttached)) {
                return;
            }

            // A hide request removes whichever of the two windows is attached.
            if (!showWindows) {
                if (displayAttached) {
                    removeViewFromWindow(displayView);
                }

                if (selectAttached) {
                    removeViewFromWindow(selectView);
                }
                return;
            }

            // On M and later the button is added only while overlay permission is granted; without
            // it the show request is dropped.
            if (EnvUtils.isAtLeastM()) {
                if (Settings.canDrawOverlays(this)) {
                    addViewToWindow(displayView);
                }
            } else {
                addViewToWindow(displayView);
            }
        }
    }

    /**
     * Re-reads the voice type so a change made elsewhere shows in the panel, then swaps the button
     * for the panel; it is reached only from a tap, so the button is attached when it is removed.
     */
    private void openSelectPanel() {
        selectedMode = DisguiseManager.get().getVoiceType();
        modeAdapter.notifyDataSetChanged();
        removeViewFromWindow(displayView);
        addViewToWindow(selectView);
        // Focus is needed for the panel's key listener to receive the back key and close the
        // panel.
        selectView.requestFocus();
    }

    /**
     * The intent is made explicit by action plus package rather than a class name.
     */
    private static void sendShowCommand(Context context, boolean show) {
        Intent intent = new Intent();
        intent.setAction(ACTION_FLOAT_VOICE_SERVICE);
        intent.setPackage(AppPermissions.HOST_PACKAGE);
        intent.putExtra(EXTRA_SHOW_FLOAT_WINDOW, show);
        context.startService(intent);
    }

    /**
     * Stopping the service runs onDestroy, which detaches any window still shown.
     */
    public static void stopFloatService(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_FLOAT_VOICE_SERVICE);
        intent.setPackage(AppPermissions.HOST_PACKAGE);
        context.stopService(intent);
    }

}
