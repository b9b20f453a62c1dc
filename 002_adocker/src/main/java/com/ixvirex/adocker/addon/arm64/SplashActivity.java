/*
 * Launcher screen that asks AppUtil for an intent into the host package; if one is found, it
 * starts that intent in a new task, hides this app's launcher icon and finishes. Otherwise it
 * shows a dialog whose button opens the host's Google Play page.
 */
package com.ixvirex.adocker.addon.arm64;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.ixvirex.adocker.prp.addon.arm64.R;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = AppUtil.queryIntentActivity(this, "com.ixvirex.adocker.prp");
        if (intent == null) {
            // With no intent, the activity does not finish and stays open behind the dialog.
            showDownloadDialog();

        } else {
            intent.putExtra("key_from", "ADocker");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The icon is hidden only after the host activity has been started.
            AppIconChangeMgr.getInstance().hideLauncherIcon();
            finish();
        }
    }

    private void showDownloadDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.download_host_message)
                .setPositiveButton(R.string.download_host, (dialog, which) -> installAppFromGooglePlay())
                .show();
    }

    private void installAppFromGooglePlay() {
        AppUtil.launchGooglePlayAppDetails(this, "com.ixvirex.adocker.prp", "ADocker");
    }
}
