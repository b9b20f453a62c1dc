package core.shared.app.ui.main.setting.voice;

import com.ixvirex.adocker.R;

import java.util.Arrays;
import java.util.List;

/**
 * The voice types of the engine's audio hook, in grid order. The last entry is not a voice yet.
 */
public class VoiceModes {

    public static final List<VoiceMode> MODES = Arrays.asList(
            new VoiceMode(R.drawable.voice_mode_original, R.string.voice_mode_original, 0),
            new VoiceMode(R.drawable.voice_mode_female, R.string.voice_mode_female, 1),
            new VoiceMode(R.drawable.voice_mode_male, R.string.voice_mode_male, 2),
            new VoiceMode(R.drawable.voice_mode_child, R.string.voice_mode_child, 3),
            new VoiceMode(R.drawable.voice_mode_elder, R.string.voice_mode_elder, 4),
            new VoiceMode(R.drawable.voice_mode_robot, R.string.voice_mode_robot, 5),
            new VoiceMode(R.drawable.voice_mode_more, R.string.voice_mode_more, -1));

    public static class VoiceMode {
        public final int iconRes;
        public final int name;
        public final int type;

        public VoiceMode(int iconRes, int name, int type) {
            this.iconRes = iconRes;
            this.name = name;
            this.type = type;
        }
    }
}
