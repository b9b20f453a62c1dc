package lib.app.core.util.report;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.config.DeviceHelper;
import app.util2.CommonUtils;

/**
 * Starts the report (analytics) SDK with the app's report key, on the build's channel.
 */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static void init(Context context, String reportKey) {
        UMConfigure.init(context, reportKey, DeviceHelper.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,
                CommonUtils.getUmengSecret(context));
    }
}
