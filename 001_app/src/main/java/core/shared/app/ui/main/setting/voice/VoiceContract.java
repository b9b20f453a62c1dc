package core.shared.app.ui.main.setting.voice;

import com.ixvirex.adocker.data.model.app.VirtualAppInfo;

import java.util.List;

import app.ui.mvp.view.BaseView;

public class VoiceContract {

    public interface VoiceView extends BaseView {

        void showVoiceApps(List<VirtualAppInfo> data);

        void setFloatWindowChecked(boolean enable);
    }
}
