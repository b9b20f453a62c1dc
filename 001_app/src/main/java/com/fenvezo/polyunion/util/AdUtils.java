/*
 * Static helpers for the ad SDK: dp and display conversions, window dimming, bitmap rounding and
 * cropping, an id sequence, and HTTP calls to the ad server. The two strategy requests build a
 * JSON body, POST it with the stored User-Agent through the shared HttpClientHolder client, and
 * report to a listener. Their Async variants move that blocking work onto ThreadUtils' background
 * pool. requestDspInfo shares state with later calls through the fenvezo.sdk.defconfig
 * preferences: it sends the stored word_ver and saves the one the server returns. Both strategy
 * requests first check connectivity and report failures through the listener's onError instead of
 * throwing.
 */
package com.fenvezo.polyunion.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.fenvezo.polyunion.listener.DspInfoBack;
import com.fenvezo.polyunion.listener.SplashConfigInfoBackListener;
import com.fenvezo.union.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdUtils
 *
 * 广告工具类
 */

public class AdUtils {
    /**
     * Holds the value nextId hands out next; it starts at 1 and stays within 1..0xFFFFFF.
     */
    private static final AtomicInteger sequence = new AtomicInteger(1);

    private static boolean initialized = false;

    /**
     * dp转换px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast so positive values round to nearest: 10.3 dp at density 2.0
        // gives 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断网络状态
     *
     * @param context 上下文
     * @return 是true，否false
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false when the service is missing, there is no active network, or the lookup
        // throws, such as a SecurityException without ACCESS_NETWORK_STATE.
        boolean connected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                }
            }
        } catch (Exception e) {
            Log.e("The android.permission.ACCESS_NETWORK_STATE needed!");
        }
        return connected;
    }

    /**
     * A string of only whitespace counts as empty, so isNotEmpty("  ") is false; null is empty
     * too.
     */
    public static boolean isNotEmpty(String val) {
        if (val == null || "".equals(val.trim())) {
            return false;
        }
        return true;
    }

    /**
     * Exact complement of isNotEmpty; the plain empty-string test is already covered by the
     * trimmed one.
     */
    public static boolean isEmpty(String val) {
        if (val == null || "".equals(val) || "".equals(val.trim())) {
            return true;
        }
        return false;
    }


    public static void setRoundedBackground(Context context, View view){
        int dp = 18;
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Truncates rather than rounds: at density 2.75, 18 dp gives 49.5 and so a 49 px corner
        // radius.
        int radiusPx = (int) (displayMetrics.density * dp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#B1A8A1"));
        gradientDrawable.setCornerRadius(radiusPx);
        // setBackground exists from API 16; older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(gradientDrawable);
        }else {
            view.setBackgroundDrawable(gradientDrawable);
        }

    }


    public static String getUserAgent(Context context) {
        // Returns the User-Agent stored in the private fenvezo.sdk.ua preferences, or an empty
        // default when none is stored; both strategy requests send it as their header.
        return context.getSharedPreferences("fenvezo.sdk.ua", Context.MODE_PRIVATE).getString("User-Agent", "");
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Uses the application context's WindowManager and fills a fresh DisplayMetrics from the
        // default display on each call.
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * modify alpha of activity window
     *
     * @param activity
     */
    public static void dimWindow( Activity activity){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window only picks up the new alpha once the modified attributes are passed back
        // through setAttributes; restoreWindowAlpha undoes this by setting 1.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);

    }

    /**
     * restore alpha of activity window
     *
     * @param activity
     */
    public static void restoreWindowAlpha(Activity activity){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);

    }




    /**
     * http请求
     * @param tag
     * @param urlStr
     */
    public static void fetchUrlLogged(final String tag, final String urlStr) {
        // Fire-and-forget: enqueue returns at once, the outcome is only logged from OkHttp's
        // callback thread, and nothing reaches the caller.
        Request request = new Request.Builder().url(urlStr).build();
        Call call = HttpClientHolder.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("[" + tag + "] FAILED: " + urlStr);
                if (e != null) {
                    Log.e(e);
                }
                if (call != null) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful()) {
                    // string() reads the whole body and closes it; the close below still releases
                    // the response on every branch.
                    Log.i("[" + tag + "] SUCCESS: " + response.code() + " " + response.body().string() + " " + urlStr);
                } else if (response != null) {
                    String endString = response.body() != null ? response.body().toString() : "none";
                    Log.i("[" + tag + "] FAILED: " + response.code() + " " + endString + " " + urlStr);
                } else {
                    Log.i("[" + tag + "] FAILED: " + urlStr);
                }
                if (response != null) {
                    response.close();
                }
            }
        });
    }



    /**
     * Runs requestDspInfo on the background pool with isHttps true, so back is called from a pool
     * thread, not the main thread.
     */
    public static void requestDspInfoAsync(final Context context, final String appId, final String adProdId, final String realPkg, final DspInfoBack back) {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                AdUtils.requestDspInfo(context, appId, adProdId, realPkg, back, true);
            }
        });
    }

    /**
     * Blocking: OkHttp execute() runs on the caller's thread, so this must not be called on the
     * main thread. Every return path reports through back, passing the milliseconds elapsed since
     * startTime on the monotonic elapsedRealtime clock.
     */
    public static void requestDspInfo(Context context, String appId, String adProdId, String realPkg, DspInfoBack back, boolean isHttps) {
        long startTime = SystemClock.elapsedRealtime();

        // A missing network is reported at once with criteria id -99 and dsp code 0, the same
        // defaults the other early errors use.
        if (!AdUtils.isNetworkConnected(context)) {
            back.onError("网络不可用", "", -99, 0, SystemClock.elapsedRealtime() - startTime);
            return;
        }

        try {
            int reqType = 0;
            // reqType 0 is passed through unchanged; if the returned JSON has no media object, the
            // put below throws NullPointerException, which the generic catch reports.
            String json = AdView.getOtherSDKCheckJson(context, appId, adProdId, reqType);
            JSONObject body = new JSONObject(json);
            JSONObject media = body.optJSONObject("media");
            media.put("os_realPkg", realPkg);
            media.put("sdk_ver", com.fenvezo.polyunion.view.AdView.getSDKVersion());

            JSONArray otherIds = body.optJSONArray("ids");
            // A missing ids array is replaced by an empty one so the request always carries the
            // key.
            if (otherIds == null) {
                otherIds = new JSONArray();
            }

            String reqParam = AdView.getOtherDspReqparams(context, appId, adProdId);
            // A blank reqparam is sent as the string "{}", not as a nested object, matching the
            // string type used when a value is present.
            if (!isNotEmpty(reqParam)) {
                reqParam = new JSONObject().toString();
            }

            // The same preferences file carries word_ver across calls: it is sent here, as 1 if
            // never saved, and overwritten from the response below.
            SharedPreferences defconfig = context.getSharedPreferences("fenvezo.sdk.defconfig", Context.MODE_PRIVATE);
            body = body.put("ids", otherIds).put("media", media)
                    .put("reqparam", reqParam)
                    .put("debug", SdkConfig.isDebug() ? 1 : 0)
                    .put("word_ver", defconfig.getLong("word_ver", 1));

            String reqData = body.toString();

            Log.i("get httpGetDspInfo reqData: " + reqData);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, reqData);

            String requestUrl = SdkConfig.adServerUrl + "/strategy/frequency";

            Request request = new Request.Builder()
                    .url(requestUrl)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("User-Agent", AdUtils.getUserAgent(context))
                    .post(requestBody)
                    .build();
            Response httpResponse = HttpClientHolder.getClient().newCall(request).execute();
            // A non-2xx reply is closed unread and reported with its status; a 503, for example,
            // adds the suffix [503] to the message.
            if (httpResponse == null || !httpResponse.isSuccessful()) {
                String errMsg = "dsp获取失败";
                if (httpResponse != null) {
                    errMsg += "[" + httpResponse.code() + "]";
                    httpResponse.close();
                }
                back.onError(errMsg, "", -99, 0, SystemClock.elapsedRealtime() - startTime);
                return;
            }

            // string() consumes and closes the body, so the success path needs no explicit close.
            String resultData = httpResponse.body().string();
            Log.i("get httpGetDspInfo Result: " + resultData);
            if (!isNotEmpty(resultData)) {
                back.onError("dsp内容为空", "", -99, 0, SystemClock.elapsedRealtime() - startTime);
                return;
            }

            JSONObject jsonObj = new JSONObject(resultData);
            // getInt throws JSONException when code is missing, which the generic catch reports;
            // any value other than 0 is an error.
            int code = jsonObj.getInt("code");
            if (code != 0) {
                back.onError("dsp接口错误[" + code + "]", "", -99, 0, SystemClock.elapsedRealtime() - startTime);
                return;
            }

            String guid = jsonObj.optString("guid", "");
            // Passes the returned guid, empty when absent, to SdkConfig.setProcessName before the
            // slots are checked, so this happens even when no slot comes back.
            SdkConfig.setProcessName(context, guid);

            JSONObject result = jsonObj.optJSONObject("result");
            JSONArray dspSlots = result.optJSONArray("dspSlots");
            JSONObject popConf = result.optJSONObject("popConf");
            String searchId = result.optString("searchId", "");
            int dspCode = result.optInt("dspCode",0);
            // Defaults when fields are absent: searchId empty, dspCode 0, criteriaId -99.
            int criteriaId = result.optInt("criteriaId", -99);
            JSONObject filterWordJSONObject=result.optJSONObject("filterWord");
            String filterWord="";
            long word_ver=1;
            // Without a filterWord object word_ver falls back to 1 and the word list stays empty;
            // with one but no words key, optString yields an empty string.
            if(filterWordJSONObject!=null){
                word_ver=filterWordJSONObject.optLong("word_ver",1);
                filterWord=filterWordJSONObject.optString("words");

            }
            // commit() writes synchronously on this thread, so the next request sends the new
            // version.
            defconfig.edit().putLong("word_ver", word_ver).commit();

            // An empty slot list is still an error, but unlike the earlier errors it carries the
            // server's searchId, criteriaId and dspCode.
            if (dspSlots == null || dspSlots.length() == 0) {
                back.onError("无可用dsp广告位", searchId, criteriaId, dspCode, SystemClock.elapsedRealtime() - startTime);
                return;
            }

            com.fenvezo.polyunion.bean.AdConfig adConfig =new com.fenvezo.polyunion.bean.AdConfig(appId, adProdId, searchId,
                    criteriaId, dspCode, realPkg, dspSlots, popConf,filterWord );
            back.onDspInfosBack(adConfig, SystemClock.elapsedRealtime() - startTime,dspCode);

        } catch (SocketTimeoutException ste) {
            Log.e(ste);
            back.onError("dsp获取超时", "", -99, 0, SystemClock.elapsedRealtime() - startTime);
        } catch (Exception e) {
            Log.e(e);
            // The message is trimmed, tabs and line breaks become underscores and it is cut to 64
            // characters, so "Value x\tat y" becomes "Value x_at y"; a null or blank message falls
            // back to the class name, such as NullPointerException.
            String desc = e.getMessage();
            if (isNotEmpty(desc)) {
                desc = desc.trim();
                desc = desc.replaceAll("[\\t\\n\\r]", "_");
                if (desc.length() > 64) {
                    //只保留前64个字符
                    desc = desc.substring(0, 64);
                }
            } else {
                desc = e.getClass().getSimpleName();
            }

            back.onError("dsp获取异常[" + desc + "]", "", -99, 0, SystemClock.elapsedRealtime() - startTime);
        }

    }





    /**
     * dsp请求(开屏专用)
     *
     * @param context      上下文
     * @param appId        应用Id
     * @param adProdId         广告位Id
     * @param splashConfigInfoBackListener 开屏接口回调
     */
    public static void requestSplashConfigAsync(final Context context, final String appId, final String adProdId, final SplashConfigInfoBackListener splashConfigInfoBackListener ){
        // Same background hand-off as requestDspInfoAsync, calling requestSplashConfig with
        // isHttps true.
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                AdUtils.requestSplashConfig(context,appId,adProdId, splashConfigInfoBackListener,true);
            }
        });
    }

    /**
     * Blocking like requestDspInfo, but results are posted to the main thread: success and parse
     * errors reach the listener there. A missing network, or a failure before the post, calls
     * onError on the calling thread.
     */
    public static void requestSplashConfig(final Context context, final String appId, final String adProdId, final SplashConfigInfoBackListener splashConfigInfoBackListener , boolean isHttps) {
        if (!AdUtils.isNetworkConnected(context)) {
            splashConfigInfoBackListener.onError("网络不可用");
            return;
        }
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The request body holds only appId and slotId.
            final JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("slotId", adProdId);
            RequestBody requestBody = RequestBody.create(JSON, String.valueOf(body));

            String requestUrl = SdkConfig.adServerUrl + "/get/product/fix/conf";
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("User-Agent", AdUtils.getUserAgent(context))
                    .post(requestBody)
                    .build();

            final Response httpResponse = HttpClientHolder.getClient().newCall(request).execute();
            // The body is read here, off the main thread (string() closes it); an error reply is
            // closed unread. The main-thread runnable only parses the text.
            final String replyText = httpResponse.isSuccessful() ? httpResponse.body().string() : null;
            // Closing is needed for the unread error reply; code() and isSuccessful() still work
            // afterwards because they read the status line, not the body.
            httpResponse.close();
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // isSuccessful is true for status 200 to 299; any other reply goes to the else
                    // branch with its code appended.
                    if ( httpResponse!= null && httpResponse.isSuccessful()) {
                        try {
                            String resultData = replyText;
                            Log.i("resultData:  " + resultData);
                            if (!isNotEmpty(resultData)) {
                                splashConfigInfoBackListener.onError("No data");
                                return;
                            }
                            //解析;
                            JSONObject jsonObj = new JSONObject(resultData);
                            int code = jsonObj.getInt("code");
                            // Any nonzero code reports the same "No data" message as an empty
                            // reply.
                            if (code != 0) {
                                splashConfigInfoBackListener.onError("No data");
                                return;
                            }
                            JSONObject data = jsonObj.optJSONObject("data");
                            JSONArray productAd = data == null ? null : data.optJSONArray("productAd");
                            // A missing or empty list reports onInfoBack(null) rather than onError.
                            // Only the first entry is delivered.
                            if(productAd == null || productAd.length()==0){
                                splashConfigInfoBackListener.onInfoBack(null);
                                return;
                            }
                            JSONObject realProductAd= productAd.getJSONObject(0);
                            splashConfigInfoBackListener.onInfoBack(realProductAd);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            splashConfigInfoBackListener.onError(e.toString());
                        }
                    } else {
                        String errMsg = "dsp获取失败";
                        if (httpResponse != null) {
                            errMsg += "[" + httpResponse.code() + "]";
                        }
                        splashConfigInfoBackListener.onError(errMsg);
                    }
                }
            });
        }catch (Throwable t){
            // Covers building and executing the request and reading the body, not the parsing
            // posted to the main thread.
            t.printStackTrace();
            splashConfigInfoBackListener.onError(t.toString());
        }

    }



    /**
     * Lock-free counter: returns the current value and advances it with compareAndSet, retrying if
     * another thread moved it first. Past 0xFFFFFF it wraps to 1, so 0 is never returned; at
     * 0xFFFFFF the call returns 16777215 and the next returns 1.
     */
    public static int nextId() {
        for (; ; ) {
            final int result = sequence.get();
            // 只用低24位
            int newValue = result + 1;
            if (newValue > 0xFFFFFF) {
                newValue = 1; // Ignore 0
            }
            if (sequence.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Blocking download decoded straight from the body stream; returns null for a non-2xx reply,
     * any exception, or data BitmapFactory cannot decode.
     */
    public static Bitmap fetchBitmap(String urlStr, int timeout) {
        Response httpResponse = null;
        try {

            Request request = new Request.Builder().url(urlStr).build();
            Call call = HttpClientHolder.getClient().newCall(request);
            httpResponse = call.execute();
            if (httpResponse != null && httpResponse.isSuccessful()) {
                InputStream is = httpResponse.body().byteStream();
                Bitmap bmp = BitmapFactory.decodeStream(is);
                httpResponse.close();
                return bmp;
            }
        } catch (Exception e) {
            Log.e(e);
        }
        // Reached only on failure paths; releases the connection if a response arrived.
        if (httpResponse != null) {
            httpResponse.close();
        }
        return null;
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission answers only granted or denied, so anything other than
        // denied means granted.
        @SuppressLint("MissingPermission") final int perm = context.getApplicationContext().checkCallingOrSelfPermission(permission);
        return perm != PackageManager.PERMISSION_DENIED;
    }

    public static Bitmap roundCorners(Bitmap bitmap, int roundPx) {
        // Draws into a new ARGB_8888 bitmap of the same size and leaves the source untouched.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPxFloat = roundPx;
        paint.setAntiAlias(true);
        // Clears the output to transparent so the corners outside the rounded rectangle stay
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPxFloat, roundPxFloat, paint);
        // The rounded rectangle acts as a mask: with SRC_IN the bitmap is drawn only where that
        // mask was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static Bitmap createThumbnail(Bitmap bitmap, int w, int h) {
        // Scales and centre-crops to exactly w by h.
        return ThumbnailUtils.extractThumbnail(bitmap, w, h);
    }

    public static Bitmap circleCrop(Bitmap source) {
        // The output keeps the source's size, with a circle drawn over its central square and the
        // margins left transparent.
        int w = source.getWidth();
        int h = source.getHeight();
        Rect src = null;
        float roundPx = 0.0f;
        // 取居中的正方形区域
        if (w > h) {
            // For 300x200, src is (50, 0, 250, 200) and the radius is 100, a 200-pixel circle
            // centred horizontally; integer division drops the half, so a 201-pixel side gives
            // radius 100.
            src = new Rect((w - h) / 2, 0, (w - h) / 2 + h, h);
            roundPx = h / 2;
        } else if (h > w) {
            src = new Rect(0, (h - w) / 2, w, (h - w) / 2 + w);
            roundPx = w / 2;
        } else {
            src = new Rect(0, 0, w, h);
            roundPx = w / 2;
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        RectF rectF = new RectF(src);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Using the same src rect for source and destination keeps the square in place instead of
        // moving it to the top-left corner.
        canvas.drawBitmap(source, src, src, paint);
        return output;
    }



    /**
     * 最后一个参数为逗号分隔的关键字列表，判断前面任一字符串是否包含其中某个关键字
     */
    public static boolean containsAnyOf(String... args) {
        // Needs at least one argument; with only the keyword list nothing is searched and the
        // result is false. Empty keywords from stray commas are skipped, so containsAnyOf("hello
        // world", "foo,,wor") tries foo, then wor, and returns true.
        String[] keywords = args[args.length-1].split(",");

        for (int i = 0; i < args.length-1; i++) {
            for (int j = 0; j < keywords.length; j++) {
                if (!"".equals(keywords[j]) && args[i].contains(keywords[j])) {
                    return true;
                }
            }

        }

        return false;
    }




}
