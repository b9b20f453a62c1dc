/*
 * Settings screen for the voice changer: a four-column grid to pick the voice mode, a grid of apps
 * the change applies to ending in an add tile, and a switch for the floating button. The injected
 * VoicePresenter loads the app list and stores the switch state, calling back through
 * showVoiceApps and setFloatWindowChecked. While the screen is started it asks FloatVoiceService
 * to show its button and hides it on stop. It also listens on the event bus for modes picked in
 * the floating panel, so both pickers mark the same choice.
 */
package com.ixvirex.adocker.ui.main.setting.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.model.app.VirtualAppInfo;
import com.ixvirex.adocker.entity.BaseAppInfo;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;
import com.ixvirex.adocker.ui.base.widgets.recycler.BaseAdapter;
import com.ixvirex.adocker.ui.main.setting.voice.settings.AddVoiceChangeAppActivity;

import app.splash.BaseActivity;
import app.dialog.BaseDialogFragment;
import core.shared.app.ui.main.setting.voice.VoiceContract;
import core.shared.app.ui.main.setting.voice.VoiceModes;
import core.shared.app.ui.main.setting.voice.VoicePresenter;
import app.analytics.AnalyticsTracker;
import app.shared.core.util.common.EventBusHelper;
import core.shared.app.virtual.client.manager.DisguiseManager;
import app.shared.core.util.common.EnvUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceActivity extends BaseActivity implements VoiceContract.VoiceView {
    private BaseAdapter<VoiceModes.VoiceMode, BaseViewHolder> modeAdapter;
    private BaseAdapter<int[], BaseViewHolder> addItemAdapter;
    private BaseAdapter<VirtualAppInfo, BaseViewHolder> appAdapter;

    private static final int REQUEST_CODE_ADD_APP = 1001;
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> overlayPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onOverlayPermissionResult);

    /**
     * The single add tile as {drawable resource, string resource}, read by position in
     * addItemAdapter.
     */
    public List<int[]> addItems = Collections.singletonList(new int[]{R.drawable.ic_voice_app_add, R.string.add});
    /**
     * Set from DisguiseManager in initLayout and from the event bus in refreshVoiceType.
     */
    private int selectedMode = -1;

    @Inject
    public VoicePresenter<VoiceContract.VoiceView> voicePresenter;

    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.voice_mode_list)
    public RecyclerView voiceModeList;
    @BindView(R.id.voice_app_list)
    public RecyclerView voiceAppList;
    @BindView(R.id.switch_floating_window)
    public SwitchCompat switchFloatingWindow;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VoiceActivity.class));
    }

    @Override
    public void initLayout() {
        titleBar.setLeftImageOnClickListener(this::onBackClick);
        // Read before the mode adapter binds, so the current voice shows as selected on the first
        // draw.
        selectedMode = DisguiseManager.get().getVoiceType();

        modeAdapter = new BaseAdapter<VoiceModes.VoiceMode, BaseViewHolder>(R.layout.activity_voice_voice_change_mode_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VoiceModes.VoiceMode item) {
                helper.setImageResource(R.id.voice_image, item.iconRes);
                helper.setText(R.id.voice_name, item.name);
                // The cover is hidden only on the item whose type matches selectedMode, marking
                // the current choice.
                helper.setGone(R.id.voice_image_cover, selectedMode == item.type);
            }
        };

        addItemAdapter = new BaseAdapter<int[], BaseViewHolder>(R.layout.activity_voice_voice_change_mode_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, int[] item) {
                helper.setImageResource(R.id.voice_image, item[0]);
                // item[1] is a string resource id, so this resolves the text instead of showing
                // the number.
                helper.setText(R.id.voice_name, item[1]);

            }
        };

        appAdapter = new BaseAdapter<VirtualAppInfo, BaseViewHolder>(R.layout.activity_voice_voice_change_app_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VirtualAppInfo item) {
                helper.setImageDrawable(R.id.app_icon, item.getIcon());
                helper.setText(R.id.app_name, item.getName());
                // Only the delete child reports clicks, handled in onAppItemChildClick.
                helper.addOnClickListener(R.id.delete);

            }
        };

        voiceModeList.setLayoutManager(new GridLayoutManager(this, 4));
        voiceModeList.setAdapter(modeAdapter);
        modeAdapter.setNewData(VoiceModes.MODES);

        // App tiles come first and the add tile last in one shared four-column grid; with 5 apps
        // the add tile is the sixth cell, second column of row two.
        ConcatAdapter concatAdapter = new ConcatAdapter(appAdapter, addItemAdapter);
        voiceAppList.setAdapter(concatAdapter);
        voiceAppList.setLayoutManager(new GridLayoutManager(this, 4));
        // The add tile is set once here; the app list arrives later through showVoiceApps.
        addItemAdapter.setNewData(addItems);

        modeAdapter.setOnItemClickListener(this::onModeItemClick);
        appAdapter.setOnItemChildClickListener(this::onAppItemChildClick);
        addItemAdapter.setOnItemClickListener(this::onAddAppClick);

        // If the saved setting is on, the permission check runs at once and either prompts or
        // shows the button.
        switchFloatingWindow.setChecked(voicePresenter.isFloatWindowEnabled());
        if (switchFloatingWindow.isChecked()) {
            checkOverlayPermission();
        }

        switchFloatingWindow.setOnClickListener(this::onFloatSwitchClick);
    }

    private void checkOverlayPermission() {
        if (EnvUtils.isAtLeastM()) {
            if (!Settings.canDrawOverlays(this)) {
                // Allow opens the system overlay settings; deny does nothing, so the switch stays
                // on.
                BaseDialogFragment.AlertDialogBuilder builder = BaseDialogFragment.createAlertBuilder(this, 0, R.string.permission_float_window_tips,
                        R.string.permission_allow, this::launchOverlaySettings, R.string.permission_denied, (dialog, which) -> {
                        }
                );
                builder.setTitleVisible(false);
                builder.setCancelable(true);
                builder.setThemeColor(R.color.theme_color);
                showDialogWithTag(builder.build(), "check_window_permission");
            } else {
                FloatVoiceService.setFloatWindowVisible(this, true);
            }
        } else {
            FloatVoiceService.setFloatWindowVisible(this, true);
        }
    }

    private void launchOverlaySettings(BaseDialogFragment dialog, int which) {
        overlayPermissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    private void onOverlayPermissionResult(ActivityResult result) {
        // The result code is ignored and the permission is checked directly; without it the switch
        // is turned off and saved as off.
        if (EnvUtils.isAtLeastM() && Settings.canDrawOverlays(this)) {
            FloatVoiceService.setFloatWindowVisible(this, true);
        } else {
            showErrorResource(R.string.permission_missed);
            switchFloatingWindow.setChecked(false);
            voicePresenter.saveFloatWindowEnabled(false);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onModeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The last mode is not selectable and only shows a message; unlike the floating panel, a
        // pick here posts no event.
        if (position != VoiceModes.MODES.size() - 1) {
            selectedMode = ((VoiceModes.VoiceMode) adapter.getData().get(position)).type;
            AnalyticsTracker.onVoiceTypeSelected(selectedMode);
            adapter.notifyDataSetChanged();
            DisguiseManager.get().setVoiceType(((VoiceModes.VoiceMode) adapter.getData().get(position)).type);

        } else {
            showErrorResource(R.string.voice_stay_tuned);
        }

    }

    private void onAppItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.delete) {
            // Removes the app for its package and user id, then reloads the whole list from the
            // presenter.
            BaseAppInfo info = (VirtualAppInfo) adapter.getData().get(position);
            DisguiseManager.get().removeVoiceApp(info.getPackageName(), info.getUserId());
            voicePresenter.loadVoiceApps(this);
        }
    }

    private void onAddAppClick(BaseQuickAdapter adapter, View view, int position) {
        // The list is reloaded in onActivityResult only when that screen returns RESULT_OK.
        startActivityForResult(AddVoiceChangeAppActivity.createIntent(this), REQUEST_CODE_ADD_APP);
    }

    private void onFloatSwitchClick(View view) {
        AnalyticsTracker.onFloatWindowSwitched(switchFloatingWindow.isChecked());
        // The switch has already toggled when the click listener runs, so isChecked is the new
        // state.
        setFloatWindowEnabled(switchFloatingWindow.isChecked());
        switchFloatingWindow.setChecked(switchFloatingWindow.isChecked());
        voicePresenter.saveFloatWindowEnabled(switchFloatingWindow.isChecked());
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showVoiceApps(List<VirtualAppInfo> data) {
        appAdapter.setNewData(data);
    }

    private void setFloatWindowEnabled(boolean enabled) {
        if (enabled) {
            checkOverlayPermission();
        } else {
            FloatVoiceService.stopFloatService(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the list unchanged.
        if (requestCode == REQUEST_CODE_ADD_APP && resultCode == Activity.RESULT_OK) {
            voicePresenter.loadVoiceApps(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        // Injection and view binding come first because initLayout uses both the presenter and the
        // bound views; loading apps runs last so appAdapter exists when showVoiceApps is called.
        getComponent().injectVoice(this);
        setUnbinder(ButterKnife.bind(this));
        voicePresenter.onAttach(this);
        voicePresenter.attachView(this);
        initLayout();
        voicePresenter.loadVoiceApps(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voicePresenter.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
        // Paired with onStop, so the button is requested only while this screen is started; the
        // service still ignores the request if the setting is off.
        FloatVoiceService.setFloatWindowVisible(this, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
        FloatVoiceService.setFloatWindowVisible(this, false);
    }

    /**
     * Being sticky, the last posted Integer is delivered again as soon as onStart registers, so a
     * pick made in the floating panel shows on return.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void refreshVoiceType(Integer type) {
        selectedMode = type;
        modeAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the presenter to move the switch without going through onFloatSwitchClick.
     */
    @Override
    public void setFloatWindowChecked(boolean enable) {
        switchFloatingWindow.setChecked(enable);
    }
}
