// Stand-in for the e-commerce ad SDK's AdDownloadListener: the SDK's app downloader is not here, so nothing is downloaded.
package ecommerce.sdk.core.internal.download;

import android.content.Context;
import android.webkit.DownloadListener;

import org.json.JSONObject;

public class AdDownloadListener implements DownloadListener {
    public AdDownloadListener(Context context, JSONObject adInfo, Object callback) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
