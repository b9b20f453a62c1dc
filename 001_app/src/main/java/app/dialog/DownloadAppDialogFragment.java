/*
 * Shows a progress dialog for a download. The builder sets title and message, the progress layout,
 * no outside dismissal and a swallowed Back key. onProgress may be called from any thread; it
 * posts to the UI thread, which sets the bar percentage and a done/total size line.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ixvirex.adocker.R;

public class DownloadAppDialogFragment extends BaseDialogFragment implements CustomDialogFragment.ProgressListener {
    private static final String TAG = "DownloadAppDialogFragment";
    private ProgressBar progressBar;
    private TextView messageView;
    /**
     * Holds the last formatted downloaded size; onProgress compares against it so the UI changes
     * only when the visible text would change.
     */
    private String lastProgressText = "";

    public static class DownloadAppDialogBuilder extends AlertDialogBuilder {
        public DownloadAppDialogBuilder(Context context) {
            super(context);
        }

        public DownloadAppDialogBuilder withTitleAndMessage(String title, String message) {
            return (DownloadAppDialogBuilder) setTitle(title).setMessage(message).setCancelOutside(false).setInterceptBack(true).setLayoutId(R.layout.layout_dialog_progress);
        }

        @Override
        public DownloadAppDialogFragment build() {
            DownloadAppDialogFragment fragment = new DownloadAppDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public DownloadAppDialogFragment show(FragmentManager manager, String tag) {
            DownloadAppDialogFragment fragment = build();
            fragment.show(manager,tag);
            return fragment;
        }
    }


    public static DownloadAppDialogBuilder createBuilder(Context context, String title, String message) {
        return new DownloadAppDialogBuilder(context).withTitleAndMessage(title, message);
    }

    /**
     * The percentage is index / total * 100 in double, truncated to int, so 512 of 2048 bytes
     * gives 25. The views are null until onViewSetup, so earlier updates are dropped.
     */
    private void updateProgress(long index, long total, String progressText) {
        if (progressBar != null) {
            progressBar.setProgress((int) (index * 1.0d / total * 100.0d));
        }
        if (messageView != null) {
            // Shows the downloaded and total sizes as Formatter writes them, joined by a slash
            // with no spaces.
            messageView.setText(progressText + "/" + Formatter.formatFileSize(getContext(), total));
        }
    }


    @Override
    public void onProgress(long total, long index) {
        // Many byte counts round to the same text, so comparing text drops calls that would not
        // change the display.
        final String progressText = Formatter.formatFileSize(getContext(), index);
        if (!TextUtils.equals(lastProgressText, progressText)) {
            lastProgressText = progressText;
            Activity activity = getActivity();
            // With no activity the update is skipped, but lastProgressText has already changed, so
            // that text is not retried.
            if (activity != null) {
                activity.runOnUiThread(() -> updateProgress(index, total, progressText));
            }
        }

    }


    @Override
    public void readArguments(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.readArguments(arguments, savedInstanceState);
    }

    @Override
    public void onViewSetup(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewSetup(view, savedInstanceState);
        messageView = view.findViewById(R.id.progress_message);
        progressBar = view.findViewById(R.id.progress);
    }

}
