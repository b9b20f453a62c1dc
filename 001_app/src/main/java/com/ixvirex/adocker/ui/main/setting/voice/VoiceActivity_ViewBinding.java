/*
 * Binds VoiceActivity's title bar, its two RecyclerViews and its floating-window switch by id from
 * its view tree, and clears them on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after the content view is set. findRequiredViewAsType fails when an
 * id is missing or has another type, and names the quoted field in its message.
 */
package com.ixvirex.adocker.ui.main.setting.voice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.base.widgets.TitleBar;

public class VoiceActivity_ViewBinding implements Unbinder {
    private VoiceActivity target;

    @UiThread
    public VoiceActivity_ViewBinding(VoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.voiceModeList = Utils.findRequiredViewAsType(source, R.id.voice_mode_list, "field 'voiceModeList'", RecyclerView.class);
        target.voiceAppList = Utils.findRequiredViewAsType(source, R.id.voice_app_list, "field 'voiceAppList'", RecyclerView.class);
        target.switchFloatingWindow = Utils.findRequiredViewAsType(source, R.id.switch_floating_window, "field 'switchFloatingWindow'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceActivity target = this.target;
        // unbind works once. target is nulled right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.voiceModeList = null;
        target.voiceAppList = null;
        target.switchFloatingWindow = null;
    }
}
