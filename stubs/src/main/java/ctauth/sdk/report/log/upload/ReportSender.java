// Stand-in for China Telecom's auth SDK log uploader: nothing is sent.
package ctauth.sdk.report.log.upload;

import android.content.Context;

import java.util.List;

public class ReportSender {
    public static void send(Context context, String data) {
    }

    public static void sendAll(Context context, List<String> lines) {
    }
}
