/*
 * Decides which clones the backup screen offers, and shows its OK/Cancel confirmations. In each
 * dialog the OK button invokes the caller's listener, and Cancel has no listener.
 */
package app.core.shared.ui.feature.setting.backup.dialog;

import androidx.fragment.app.FragmentActivity;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.ui.main.setting.backup.BackupAndRecoveryActivity;

import java.util.Arrays;
import java.util.List;

import app.dialog.BaseDialogFragment;

/**
 * The backup confirmations, and the apps whose data can be backed up (QQ and WeChat).
 */
public class BackupDialogs {
    /**
     * Package names are matched exactly. BackupPresenter.loadApps drops every clone whose package
     * is not in this list.
     */
    private static final List<String> SUPPORTED_PACKAGES = Arrays.asList("com.tencent.mobileqq", "com.tencent.mm");

    public static boolean isBackupSupported(String packageName) {
        return SUPPORTED_PACKAGES.contains(packageName);
    }

    public static void showRecoveryConfirm(BackupAndRecoveryActivity activity, BaseDialogFragment.OnButtonClickListener listener) {
        // Shown under a fixed tag through the activity's own helper, with a fixed string resource
        // as the message.
        activity.showDialogWithTag(BaseDialogFragment.createAlertBuilder(activity, 0, R.string.data_recovery_confirm_tips,
                R.string.ok, listener, R.string.cancel, null).build(), "data_recovery_confirm");
    }

    public static void showClearConfirm(BackupAndRecoveryActivity activity, BaseDialogFragment.OnButtonClickListener listener) {
        activity.showDialogWithTag(BaseDialogFragment.createAlertBuilder(activity, 0, R.string.data_clear_confirm_tips,
                R.string.ok, listener, R.string.cancel, null).build(), "data_clear_confirm");
    }

    /**
     * Unlike the other two, this takes its message text from the caller. It shows itself through
     * the fragment manager directly, so any FragmentActivity can use it.
     */
    public static void showBackupDialog(FragmentActivity activity, String tips, BaseDialogFragment.OnButtonClickListener listener) {
        new BaseDialogFragment.AlertDialogBuilder(activity).setMessage(tips)
                .setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, null)
                .show(activity.getSupportFragmentManager(), "data_backup_confirm");
    }
}
