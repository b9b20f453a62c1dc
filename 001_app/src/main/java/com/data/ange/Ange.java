/*
 * Gates the app behind a card check against a login server: show() tests connectivity and runs
 * verification(), which re-sends any card stored in SharedPreferences, while popup() shows a
 * non-cancellable input dialog whose login button sends a typed card the same way. Both paths
 * build the same fields (card, edition, a device tag from getDev, model text and time), sign them
 * with md5 over the joined values, and post them through submitPostData, which runs the request on
 * a worker thread while the caller waits. A reply is either an exact success marker or JSON,
 * passed through decode() first when it lacks the JSON marker; code 2000 stores the expire time,
 * token and an allow flag that the next verification() reads. The static context set by show() is
 * shared by every dialog, toast and preference call, so show() must run before anything else here,
 * and the key material and cipher name are recovered once at class load through deCrypto.
 */
package com.data.ange;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Editable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so there is one shared state per process; context is the only field that
 * changes after class load, and each show() call replaces it.
 */
public class Ange {

    /**
     * Written only by show(); dialog(), popup(), toast(), verification() and the login listener
     * all read it, so they need show() to have run first, and a later show() changes the context
     * they use.
     */
    static Context context;
    private static String appCode = AngeStrings.getAppCode();
    /**
     * Static fields initialize in textual order, so appCode is already set when loginApi is built
     * as the login-api prefix followed by appCode. The three decrypted constants below call
     * deCrypto, which reads only AngeStrings and none of these fields, so their order does not
     * matter; encode and decode need all three set.
     */
    static String loginApi = buildString(appendAppCode(appendPart(createStringBuilder(), AngeStrings.getLoginApiPrefix()), appCode));
    // 获取加密方式
    public static final String ALGORITHM_DES = decryptAlgorithm(AngeStrings.getEncryptedAlgorithmName());
    // 获取 macCode
    public static final String mkey = decryptMacKey(AngeStrings.getEncryptedMacKey());
    // 获取 IvCode
    public static final String ivkey = decryptIvKey(AngeStrings.getEncryptedIvKey());

    /**
     * createStringBuilder, appendPart, appendAppCode and buildString assemble loginApi during
     * static initialization; each append returns the builder it was given, so the calls nest.
     */
    public static StringBuilder createStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendPart(StringBuilder builder, String part) {
        return builder.append(part);
    }

    public static StringBuilder appendAppCode(StringBuilder builder, String code) {
        return builder.append(code);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * decryptAlgorithm, decryptMacKey and decryptIvKey pass straight to deCrypto, so each yields
     * null when deCrypto cannot decrypt its hex text.
     */
    public static String decryptAlgorithm(String encrypted) {
        return deCrypto(encrypted);
    }

    public static String decryptMacKey(String encrypted) {
        return deCrypto(encrypted);
    }

    public static String decryptIvKey(String encrypted) {
        return deCrypto(encrypted);
    }


    /**
     * 验证
     *
     * @param con
     */
    public static void show(final Context con) {
        /* 获取 应用上下文 */
        context = con;
        /* 检测网络状态 */
        if (!checkNetwork(con)) {
            /* 提示错误信息 */
            showNetworkError(AngeStrings.getNetworkErrorText());
            // Without a network no request is made; the dialog's only button ends the process, so
            // the app cannot go past this point offline.
            return;
        }
        /* 进入验证步骤 */
        startVerification();
    }

    /**
     * True when either Wi-Fi or mobile data reports connected; other transports are not checked by
     * isNetwork.
     */
    public static boolean checkNetwork(Context context) {
        return isNetwork(context);
    }

    public static void showNetworkError(String message) {
        dialog(message);
    }

    /**
     * Runs verification() on the calling thread; its network call blocks that thread until the
     * worker thread returns.
     */
    public static void startVerification() {
        verification();
    }

    /**
     * 验证结果
     */
    public static void verification() {
        // tokenKey and prefsName are fetched up front because the stored-value reads and the save
        // after a 2000 reply use the same preference file and token key.
        String tokenKey = AngeStrings.getTokenKeyName();
        String prefsName = AngeStrings.getPrefsName();
        /* 获取保存在软件内的数据 KEY ，确定是否本地数据已通过验证 */
        SharedPreferences pref = getPreferences(context, prefsName, Context.MODE_PRIVATE);
        // A missing preference yields the value from getEmptyValue, so an unset card and a card
        // stored as that value look the same below.
        String cardKey = AngeStrings.getCardPref();
        String empty = AngeStrings.getEmptyValue();
        String card = pref.getString(cardKey, empty);
        String macKey = AngeStrings.getMacPref();
        String mac = pref.getString(macKey, empty);
        String expireKey = AngeStrings.getExpirePref();
        String expire = pref.getString(expireKey, empty);
        String allowKey = AngeStrings.getAllowPref();
        // allow defaults to false, so a card that no 2000 reply has confirmed cannot pass on the
        // success marker alone.
        boolean allow = pref.getBoolean(allowKey, false);
        // empty.equals(card) returns false for a null card, and the card != null test excludes
        // null too. With no stored card the method falls through to showPopupError at the end,
        // asking the user for one.
        if (!equalsCard(empty, card) && card != null) {
            /* 判断 设备标识mac 是否为空 */
            if (equalsMac(empty, mac) || mac == null) {
                /* 若 mac 为空，则获取本设备标识 */
                mac = getDeviceId();
            }
            /* 网络参数 */
            Map<String, String> params = createParamMap();
            // The edition is sent and signed but never stored.
            String edition = AngeStrings.getEdition();
            /* 设备型号 */
            StringBuilder modelBuilder = createModelBuilder();
            // Model text is the manufacturer, then getModelPrefix, then the trimmed Build.MODEL
            // with every literal occurrence of getStripPattern removed; String.replace matches
            // literally, not as a regex. Example: manufacturer "Acme", model " X 1 " and, if the
            // strip pattern were a single space, the result is "Acme" + prefix + "X1".
            modelBuilder = appendManufacturer(modelBuilder, Build.MANUFACTURER);
            modelBuilder = appendModelPrefix(modelBuilder, AngeStrings.getModelPrefix());
            String model = Build.MODEL != null ? replaceText(trimString(Build.MODEL), AngeStrings.getStripPattern(), empty) : empty;
            modelBuilder = appendModel(modelBuilder, model);
            // Milliseconds since the epoch as decimal text; the same string goes into both the
            // parameters and the signature, so the two always agree.
            String time = String.valueOf(currentTimeMillis());
            /* 需提交的数据 */
            params.put(AngeStrings.getCardParamKey(), card);
            params.put(AngeStrings.getEditionParamKey(), edition);
            params.put(macKey, mac);
            // modelStr and the builder passed to the signature below carry the same text.
            String modelStr = builderToString2(modelBuilder);
            params.put(AngeStrings.getModelParamKey(), modelStr);
            params.put(AngeStrings.getTimeParamKey(), time);
            /* 生成签名，由 卡密、版本、mac、设备型号、手机时间 组成 */
            StringBuilder signBuilder = createSignBuilder();
            signBuilder = appendCard(signBuilder, card);
            signBuilder = appendEdition(signBuilder, edition);
            signBuilder = appendMac(signBuilder, mac);
            // append(Object) calls modelBuilder.toString(), so this adds exactly the text of
            // modelStr.
            signBuilder = appendModelObj(signBuilder, modelBuilder);
            signBuilder = appendTime(signBuilder, time);
            String signStr = buildSignText(signBuilder);
            String sign = md5Hash(signStr);
            /* sign 写入服务器参数 */
            params.put(AngeStrings.getSignParamKey(), sign);
            /* 进行网络验证 */
            String back = submitPostData2(loginApi, params);
            // A non-null reply goes to the marker and JSON handling; otherwise the else branch
            // passes back itself to a toast.
            if (back != null) {
                // An exact, case-sensitive match against getSuccessMarker; any extra characters
                // send the reply to JSON parsing instead. Line breaks were already dropped by
                // readLine, so a marker followed by a newline still matches.
                boolean success = equalsResult(AngeStrings.getSuccessMarker(), back);
                String successMessage = AngeStrings.getSuccessMessage();
                /* 步骤2 :服务器返回成功 */
                if (success) {
                    // The success marker alone does not grant access: the stored allow flag must
                    // be true and the stored expire must lie in the future, or the card popup
                    // opens again.
                    if (allow) {
                        /* 存储的过期时间不能为空 ，避免出现空指针提示*/
                        if (!equalsExpire(empty, expire) && expire != null) {
                            // SimpleDateFormat(String) uses the default locale and time zone, so
                            // now and the stored expire string are interpreted in the same zone.
                            DateFormat format = new SimpleDateFormat(AngeStrings.getDatePattern());
                            /* 当前时间 */
                            String nowtime = formatDate(format, currentDate());
                            try {
                                // DateFormat.parse reads from the start of the text and may ignore
                                // trailing characters, and it throws ParseException when no date
                                // can be read from the start.
                                long now = dateMillis2(parseDate(format, nowtime));
                                long sub = dateMillis(parseDateString(format, expire));
                                /* 如果当前时间早于过期时间，即还在使用期限内，则提示 */
                                if (now < sub) {
                                    StringBuilder successSb = createSuccessBuilder();
                                    successSb = appendSuccessPrefix(successSb, successMessage);
                                    successSb = appendExpire(successSb, expire);
                                    String successText = buildSuccessText(successSb);
                                    showToastMessage(successText);
                                    // Valid and unexpired: a toast of the success message followed
                                    // by the stored expire text, and no dialog.
                                    return;
                                }
                                /* 已过期，重新弹出卡密弹窗 */
                                showPopupAgain();
                                return;
                            } catch (ParseException e) {
                                // A stored expire that does not match the pattern lands here; it
                                // stays stored, so the same parse fails on each launch until a
                                // 2000 reply replaces it.
                                showPopupParseError();
                                return;
                            }
                        }
                        // allow is true but no expire was stored, so access is not granted.
                        showPopupAfterCheck();
                        return;
                    }
                    // The marker arrived but allow is false, which is also what a non-2000 reply
                    // stores.
                    showPopupDisallowed();
                    return;
                }
                // jsonObject stays null when both parse attempts fail, and the optInt call below
                // needs it set.
                JSONObject jsonObject = null;
                try {
                    /* 验证失败返回提示内容 */
                    if (containsJsonMarker(back, AngeStrings.getJsonMarker())) {
                        try {
                            jsonObject = parseJson(back);
                        } catch (JSONException e) {
                            printJsonParseError(e);
                        }
                    } else {
                        try {
                            jsonObject = new JSONObject(decodeBody(back));
                        } catch (JSONException e) {
                            printDecodeError(e);
                        }
                    }
                    // The status is read under cardKey, the same name as the card preference key.
                    // optInt returns 0 for a missing or unreadable field and also accepts numeric
                    // strings, so only a status of 2000 takes the save path.
                    int code = optInt(jsonObject, cardKey);
                    if (code == 2000) {
                        // data holds a nested JSON object as a string; if it is not valid JSON the
                        // exception is caught by the outer handler, which prints it and reopens
                        // the popup.
                        String data = optString(jsonObject, AngeStrings.getDataKey());
                        JSONObject js = parseJsonData(data);
                        // optString returns an empty string for a missing key, and that empty
                        // string is stored; the next verification() treats an empty expire as
                        // absent and shows the popup.
                        String expiretime = optExpireTime(js, expireKey);
                        String new_token = optToken(js, tokenKey);
                        /* 保存数据信息 */
                        SharedPreferences sp = getPreferencesEdit(Ange.context, prefsName, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(expireKey, expiretime);
                        editor.putString(tokenKey, new_token);
                        editor.putBoolean(allowKey, true);
                        editor.commit();
                        // The toast text is the success message followed by the new expire time.
                        StringBuilder saveSb = createSaveBuilder();
                        saveSb = appendSavePrefix(saveSb, successMessage);
                        saveSb = appendSaveExpire(saveSb, expiretime);
                        String saveText = builderToString3(saveSb);
                        showToastResult(saveText);
                        return;
                    }
                    /* 保存数据信息 */
                    SharedPreferences sp2 = getPreferencesDeny(Ange.context, prefsName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sp2.edit();
                    editor2.putBoolean(allowKey, false);
                    editor2.commit();
                    // An absent message field gives an empty toast text.
                    String message = optMessage(jsonObject, AngeStrings.getMessageKey());
                    showPopupAgain2();
                    showToastMessage2(message);
                    return;
                } catch (JSONException e4) {
                    // Of the calls in this try block, only parseJsonData can throw JSONException,
                    // because the two parse attempts above catch their own.
                    printJsonError2(e4);
                }
                // After a JSON failure the popup opens and a fixed fail message is shown; nothing
                // is written to preferences.
                showPopupAgain3();
                String failMessage = AngeStrings.getFailMessage();
                showMessageToast(failMessage);
            } else {
                // Reached only when back is null.
                String errorMessage = back;
                showResultToast(errorMessage);
            }
            return;
        }
        // No stored card: the popup asks for one.
        showPopupError();
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app's user id.
     */
    public static SharedPreferences getPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * The empty value is the receiver, so a null argument returns false instead of throwing;
     * equalsMac, equalsResult, equalsExpire and equalsValue follow the same pattern.
     */
    public static boolean equalsCard(String s, Object o) {
        return s.equals(o);
    }

    public static boolean equalsMac(String s, Object o) {
        return s.equals(o);
    }

    /**
     * The device tag comes from getDev and is computed anew on each call.
     */
    public static String getDeviceId() {
        return getDev();
    }

    /**
     * A raw HashMap; its iteration order is unspecified, so posted fields may come out in any
     * order. The signature is built separately and does not depend on that order.
     */
    public static HashMap createParamMap() {
        return new HashMap<>();
    }

    public static StringBuilder createModelBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendManufacturer(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static StringBuilder appendModelPrefix(StringBuilder builder, String s) {
        return builder.append(s);
    }

    /**
     * String.trim removes leading and trailing characters up to U+0020, not other Unicode spaces.
     */
    public static String trimString(String s) {
        return s.trim();
    }

    /**
     * Replaces every literal occurrence of target; no regex is involved.
     */
    public static String replaceText(String s, CharSequence target, CharSequence replacement) {
        return s.replace(target, replacement);
    }

    public static StringBuilder appendModel(StringBuilder builder, String s) {
        return builder.append(s);
    }

    /**
     * Wall-clock time, so a changed device clock changes the time that is posted and signed.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String builderToString2(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder createSignBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendCard(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static StringBuilder appendEdition(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static StringBuilder appendMac(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static StringBuilder appendModelObj(StringBuilder builder, Object o) {
        return builder.append(o);
    }

    public static StringBuilder appendTime(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static String buildSignText(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Returns the lowercase hex digest from md5(), or getMd5FailValue if the algorithm is missing.
     */
    public static String md5Hash(String s) {
        return md5(s);
    }

    /**
     * Blocks the caller until the worker thread has finished.
     */
    public static String submitPostData2(String url, Map map) {
        return submitPostData(url, map);
    }

    public static boolean equalsResult(String s, Object o) {
        return s.equals(o);
    }

    public static boolean equalsExpire(String s, Object o) {
        return s.equals(o);
    }

    /**
     * Returns the current instant; formatDate then applies the pattern to it.
     */
    public static Date currentDate() {
        return new Date();
    }

    public static String formatDate(DateFormat format, Date date) {
        return format.format(date);
    }

    /**
     * parseDate and parseDateString behave the same; both throw ParseException when the text does
     * not start with a date matching the pattern.
     */
    public static Date parseDate(DateFormat format, String s) throws ParseException {
        return format.parse(s);
    }

    /**
     * Epoch milliseconds, which is what the now < sub comparison uses.
     */
    public static long dateMillis2(Date date) {
        return date.getTime();
    }

    public static Date parseDateString(DateFormat format, String s) throws ParseException {
        return format.parse(s);
    }

    public static long dateMillis(Date date) {
        return date.getTime();
    }

    public static StringBuilder createSuccessBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendSuccessPrefix(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static StringBuilder appendExpire(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static String buildSuccessText(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Shows a long toast through toast(), which uses the static context.
     */
    public static void showToastMessage(String s) {
        toast(s);
    }

    /**
     * showPopupAgain, showPopupParseError, showPopupAfterCheck and showPopupDisallowed all call
     * popup(); the names mark which branch of verification() used them.
     */
    public static void showPopupAgain() {
        popup();
    }

    public static void showPopupParseError() {
        popup();
    }

    public static void showPopupAfterCheck() {
        popup();
    }

    public static void showPopupDisallowed() {
        popup();
    }

    /**
     * A plain substring test with no JSON parsing; a marker anywhere in the reply selects direct
     * parsing.
     */
    public static boolean containsJsonMarker(String s, CharSequence marker) {
        return s.contains(marker);
    }

    /**
     * Throws JSONException unless the text is a JSON object.
     */
    public static JSONObject parseJson(String s) throws JSONException {
        return new JSONObject(s);
    }

    public static void printJsonParseError(JSONException e) {
        e.printStackTrace();
    }

    /**
     * Returns getDecodeFailValue instead of throwing when decoding fails.
     */
    public static String decodeBody(String s) {
        return decode(s);
    }

    public static void printDecodeError(JSONException e) {
        e.printStackTrace();
    }

    /**
     * Returns 0 when the key is missing or its value is not numeric; org.json also converts
     * numeric strings, so "2000" reads as 2000.
     */
    public static int optInt(JSONObject object, String key) {
        return object.optInt(key);
    }

    public static String optString(JSONObject object, String key) {
        return object.optString(key);
    }

    /**
     * The nested data string must itself be a JSON object, or JSONException reaches
     * verification()'s outer handler.
     */
    public static JSONObject parseJsonData(String s) throws JSONException {
        return new JSONObject(s);
    }

    /**
     * optExpireTime and optToken return an empty string for a missing key.
     */
    public static String optExpireTime(JSONObject object, String key) {
        return object.optString(key);
    }

    public static String optToken(JSONObject object, String key) {
        return object.optString(key);
    }

    /**
     * getPreferencesEdit and getPreferencesDeny open the same file by name, and Android returns
     * one SharedPreferences instance per name within a process.
     */
    public static SharedPreferences getPreferencesEdit(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static StringBuilder createSaveBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendSavePrefix(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static StringBuilder appendSaveExpire(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static String builderToString3(StringBuilder builder) {
        return builder.toString();
    }

    public static void showToastResult(String s) {
        toast(s);
    }

    public static SharedPreferences getPreferencesDeny(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * An empty string when the reply has no message field.
     */
    public static String optMessage(JSONObject object, String key) {
        return object.optString(key);
    }

    /**
     * showPopupAgain2 and showPopupAgain3 also just call popup().
     */
    public static void showPopupAgain2() {
        popup();
    }

    public static void showToastMessage2(String s) {
        toast(s);
    }

    public static void printJsonError2(JSONException e) {
        e.printStackTrace();
    }

    public static void showPopupAgain3() {
        popup();
    }

    public static void showMessageToast(String s) {
        toast(s);
    }

    /**
     * Shows back as the toast text on the null-reply branch.
     */
    public static void showResultToast(String s) {
        toast(s);
    }

    public static void showPopupError() {
        popup();
    }

    /**
     * 弹出输入卡密 弹窗
     */
    public static void popup() {
        /* 获取保存在软件内的数据 KEY ，确定是否为空 */
        SharedPreferences _sp = getPreferencesFor(context, AngeStrings.getPopupPrefsName(), Context.MODE_PRIVATE);
        // The remembered card comes from its own preference name and key getters; only a non-empty
        // value is placed in the input field.
        String _cardKey = AngeStrings.getPopupCardKey();
        String _empty = AngeStrings.getPopupEmptyValue();
        String _card = _sp.getString(_cardKey, _empty);

        // The builder uses the context saved by show(), so the dialog appears on that context.
        AlertDialog.Builder _builder = new AlertDialog.Builder(context);
        String title = AngeStrings.getPopupTitle();
        _builder = setPopupTitle(_builder, title);

        // A plain EditText with no input type set, so any text can be typed.
        EditText _localEditText = new EditText(context);
        /* 只有记住卡密时才会有内容 */
        if (_card != null && !equalsValue(_empty, _card)) {
            setEditText(_localEditText, _card);
        }
        /* 弹窗提示语*/
        String hint = AngeStrings.getPopupHint();
        setEditHint(_localEditText, hint);

        // The EditText is the dialog's whole content view.
        _builder = setDialogView(_builder, _localEditText);

        /* 左下角按钮 - 退出程序 */
        DialogInterface.OnClickListener exitListener = createExitListener();
        String exitText = AngeStrings.getNeutralButtonText();
        _builder = setNeutralButton(_builder, exitText, exitListener);

        /* 右下角按钮 - 单击事件 */
        DialogInterface.OnClickListener loginListener = createLoginListener(_localEditText);
        String positiveText = AngeStrings.getPopupPositiveText();
        _builder = setPositiveButton2(_builder, positiveText, loginListener);

        /* 设置弹窗无法消失取消 */
        _builder = setCancelable(_builder, false);

        /* 显示 */
        showPopup(_builder);
    }

    public static SharedPreferences getPreferencesFor(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Returns the same builder so calls can be chained.
     */
    public static AlertDialog.Builder setPopupTitle(AlertDialog.Builder builder, CharSequence title) {
        return builder.setTitle(title);
    }

    public static boolean equalsValue(String s, Object o) {
        return s.equals(o);
    }

    /**
     * Fills the field with the remembered card so the user can resubmit it.
     */
    public static void setEditText(EditText text, CharSequence sequence) {
        text.setText(sequence);
    }

    public static void setEditHint(EditText text, CharSequence sequence) {
        text.setHint(sequence);
    }

    public static AlertDialog.Builder setDialogView(AlertDialog.Builder builder, View view) {
        return builder.setView(view);
    }

    /**
     * Each call builds a new listener that ignores which, so any button bound to it exits the
     * process.
     */
    public static DialogInterface.OnClickListener createExitListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // System.exit does not return; status 1 is passed to the runtime.
                exitApp(1);
            }

            public void exitApp(int status) {
                System.exit(status);
            }
        };
    }

    public static AlertDialog.Builder setNeutralButton(AlertDialog.Builder builder, CharSequence text,
            DialogInterface.OnClickListener listener) {
        return builder.setNeutralButton(text, listener);
    }

    /**
     * Builds the positive-button handler that submits a typed card. It repeats verification()'s
     * request using DialogStrings values, then on code 2000 saves card, mac, expire, token and
     * allow=true, and on any other code saves allow=false. Every outcome except the plain success
     * marker ends with gone(dialog, flag), where flag is true only after a successful save, and a
     * toast explains the result.
     */
    public static DialogInterface.OnClickListener createLoginListener(final EditText localEditText) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A fresh parameter map for each click.
                Map<String, String> params = newParamMap();

                // The trimmed text is never null, so the empty comparison below is what rejects
                // input; text of only spaces trims to empty and is rejected.
                Editable editable = getEditableText(getLocalEditText());
                String card = trimCard(editableToString(editable));

                if (card != null) {
                    String empty = DialogStrings.getEmptyPopupValue();
                    // card is the receiver here and is non-null, so the comparison cannot throw.
                    if (!equalsCardValue(card, empty)) {
                        /* 网络参数 */
                        String edition = DialogStrings.getEdition();
                        /* 获取 mac */
                        String mac = getDeviceIdValue();

                        /* 设备型号 */
                        StringBuilder modelBuilder = newModelBuilder();
                        modelBuilder = appendManufacturerValue(modelBuilder, Build.MANUFACTURER);
                        modelBuilder = appendModelPrefixValue(modelBuilder, DialogStrings.getModelPrefix());
                        // empty is DialogStrings.getEmptyPopupValue, used both as the replacement
                        // for the strip pattern and as the no-card marker above.
                        String model = Build.MODEL != null ? replaceTextValue(trimModel(Build.MODEL), DialogStrings.getStripPattern(), empty) : empty;
                        modelBuilder = appendModelValue(modelBuilder, model);

                        /* 上传时间戳 */
                        String time = String.valueOf(currentTimeValue());

                        /* 需提交的数据 */
                        params.put(DialogStrings.getCardParamKey(), card);
                        // The edition comes from DialogStrings, so it must match verification()'s
                        // value for both paths to send the same edition.
                        params.put(DialogStrings.getEditionParamKey(), edition);
                        // macCode names both the request parameter and the preference key the mac
                        // is saved under on success.
                        String macCode = DialogStrings.getMacKeyName();
                        params.put(macCode, mac);
                        String modelStr = modelToString(modelBuilder);
                        params.put(DialogStrings.getModelParamKey(), modelStr);
                        params.put(DialogStrings.getTimeParamKey(), time);

                        /* 生成签名，由 卡密、版本、mac、设备型号、手机时间 组成 */
                        StringBuilder signBuilder = newSignBuilder();
                        // Same order as verification(): card, edition, mac, model, time, joined
                        // with no separator.
                        signBuilder = appendCardValue(signBuilder, card);
                        signBuilder = appendEditionValue(signBuilder, edition);
                        signBuilder = appendMacValue(signBuilder, mac);
                        signBuilder = appendModelObjValue(signBuilder, modelBuilder);
                        signBuilder = appendTimeValue(signBuilder, time);

                        String signStr = signToString(signBuilder);
                        // The hex digest becomes the value of the sign parameter.
                        String sign = md5Value(signStr);
                        String signKey = DialogStrings.getSignParamKey();
                        params.put(signKey, sign);

                        /* 进行网络验证 */
                        String loginUrl = loginApiValue();
                        // Blocks this click handler until the worker thread returns.
                        String back = postValue(loginUrl, params);

                        /* 步骤2 :服务器返回成功 */
                        if (equalsSuccess(DialogStrings.getSuccessResult(), back)) {
                            /* 提示 */
                            showSuccessDialog(DialogStrings.getSuccessDialog());
                            // On the plain success marker nothing is saved and gone() is not
                            // called; the info dialog from dialog() opens instead, and its only
                            // button calls System.exit(1).
                            return;
                        }
                        // Only non-null, non-empty replies are parsed; an empty reply just runs
                        // gone(dialog, false) with no toast.
                        if (back != null && !equalsResultValue(empty, back)) {
                            JSONObject jsonObject = null;
                            // Replies with the JSON marker are parsed as they are; others go
                            // through decode() first.
                            if (containsResult(back, DialogStrings.getJsonMarker())) {
                                try {
                                    jsonObject = parseResult(back);
                                } catch (JSONException e) {
                                    printResultError(e);
                                }
                            } else {
                                try {
                                    jsonObject = new JSONObject(decodeResult(back));
                                } catch (JSONException e) {
                                    printResultError2(e);
                                }
                            }

                            /* 验证失败返回提示内容 */
                            String codeKey = DialogStrings.getCodeKey();
                            // A missing or non-numeric status reads as 0 and takes the else
                            // branch.
                            int code = optIntValue(jsonObject, codeKey);
                            // allowKey and prefsName are shared by both outcomes below.
                            String allowKey = DialogStrings.getAllowKey();
                            String prefsName = DialogStrings.getPrefsName();

                            // Only an explicit 2000 saves the card.
                            if (code == 2000) {
                                // data holds a nested JSON object as a string.
                                String data = optStringValue(jsonObject, DialogStrings.getDataKey());
                                JSONObject js = null;
                                try {
                                    // A failed parse leaves js null and only prints the error.
                                    js = parseTokenJson(data);
                                } catch (JSONException e) {
                                    printTokenError(e);
                                }

                                String expireKey = DialogStrings.getExpireKey();
                                // Missing expire or token fields give empty strings, which are
                                // saved as they are.
                                String expire = optExpireValue(js, expireKey);
                                String tokenKey = DialogStrings.getTokenKey();
                                String token = optTokenValue(js, tokenKey);

                                /* 保存数据信息 */
                                Context c = contextValue();
                                contextValue2();
                                // The static context is read at click time, so a later show() call
                                // may have replaced it.
                                SharedPreferences sp = getPreferencesValue(c, prefsName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                // The card is saved under codeKey, the same key name the status
                                // was read from above. verification() reads its card, mac and
                                // allow values under AngeStrings keys, which must name these same
                                // entries for a saved card to be found on the next launch.
                                editor.putString(codeKey, card);
                                editor.putString(macCode, mac);
                                editor.putString(expireKey, expire);
                                editor.putString(tokenKey, token);
                                editor.putBoolean(allowKey, true);
                                // commit() is synchronous, so the values are written before gone()
                                // and the toast.
                                editor.commit();

                                // true is passed only after a successful save; every other outcome
                                // passes false.
                                dismissDialog(dialog, true);

                                // The toast text is the DialogStrings success prefix followed by
                                // the expire time.
                                StringBuilder saveSb = newSaveBuilder();
                                saveSb = appendSaveValue(saveSb, DialogStrings.getSuccessPrefix());
                                saveSb = appendExpireValue(saveSb, expire);
                                String saveText = saveBuilderToString(saveSb);
                                showToastValue(saveText);
                            } else {
                                /* 保存数据信息 */
                                Context c2 = denyContextValue();
                                denyContextValue2();
                                // Same preference file as the success branch; only the allow flag
                                // is written.
                                SharedPreferences sp2 = getPreferencesDenyValue(c2, prefsName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = sp2.edit();
                                // The typed card is not stored when the status is not 2000.
                                editor2.putBoolean(allowKey, false);
                                editor2.commit();

                                // The server's message, or an empty string if absent, becomes the
                                // toast.
                                String message = optMessageValue(jsonObject, DialogStrings.getMessageKey());
                                dismissDialog2(dialog, false);
                                showToastValue2(message);
                            }
                        } else {
                            // A null or empty reply: gone(dialog, false) and no toast.
                            dismissDialog3(dialog, false);
                        }
                        return;
                    }
                }
                // Reached for an empty trimmed card: gone(dialog, false), then a toast whose text
                // deCrypto recovers from getEncryptedFailText.
                dismissDialog4(dialog, false);
                String encryptedNull = DialogStrings.getEncryptedFailText();
                String decryptedNull = decryptFailText(encryptedNull);
                showToastValue3(decryptedNull);
            }

            public HashMap newParamMap() {
                return new HashMap<>();
            }

            // Returns the EditText captured by createLoginListener.
            public EditText getLocalEditText() {
                return localEditText;
            }

            public Editable getEditableText(EditText e) {
                return e.getText();
            }

            // Editable.toString returns the current text.
            public String editableToString(Object o) {
                return o.toString();
            }

            public String trimCard(String s) {
                return s.trim();
            }

            public boolean equalsCardValue(String s, Object o) {
                return s.equals(o);
            }

            // Same device tag as verification() computes with getDeviceId.
            public String getDeviceIdValue() {
                return getDev();
            }

            public StringBuilder newModelBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendManufacturerValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendModelPrefixValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public String trimModel(String s) {
                return s.trim();
            }

            public String replaceTextValue(String s, CharSequence target, CharSequence replacement) {
                return s.replace(target, replacement);
            }

            public StringBuilder appendModelValue(StringBuilder b, String s) {
                return b.append(s);
            }

            // Wall-clock epoch milliseconds, both posted and signed.
            public long currentTimeValue() {
                return System.currentTimeMillis();
            }

            public String modelToString(StringBuilder b) {
                return b.toString();
            }

            public StringBuilder newSignBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendCardValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendEditionValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendMacValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendModelObjValue(StringBuilder b, Object o) {
                return b.append(o);
            }

            public StringBuilder appendTimeValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public String signToString(StringBuilder b) {
                return b.toString();
            }

            // The same md5 routine as the outer class, so both paths produce the same digest
            // format.
            public String md5Value(String s) {
                return md5(s);
            }

            // Reads the static loginApi fixed at class load.
            public String loginApiValue() {
                return loginApi;
            }

            // Same worker-thread request as verification() uses.
            public String postValue(String url, Map m) {
                return submitPostData(url, m);
            }

            // The success value is the receiver, so a null reply returns false here instead of
            // throwing.
            public boolean equalsSuccess(String s, Object o) {
                return s.equals(o);
            }

            // The dialog built by dialog() has only a button that exits the process.
            public void showSuccessDialog(String msg) {
                dialog(msg);
            }

            // The empty value is the receiver, so a null reply returns false.
            public boolean equalsResultValue(String s, Object o) {
                return s.equals(o);
            }

            public boolean containsResult(String s, CharSequence marker) {
                return s.contains(marker);
            }

            // Throws JSONException unless the text is a JSON object.
            public JSONObject parseResult(String s) throws JSONException {
                return new JSONObject(s);
            }

            public void printResultError(JSONException e) {
                e.printStackTrace();
            }

            // Returns getDecodeFailValue instead of throwing on failure.
            public String decodeResult(String s) {
                return decode(s);
            }

            public void printResultError2(JSONException e) {
                e.printStackTrace();
            }

            // 0 for a missing or non-numeric field.
            public int optIntValue(JSONObject js, String key) {
                return js.optInt(key);
            }

            public String optStringValue(JSONObject js, String key) {
                return js.optString(key);
            }

            public JSONObject parseTokenJson(String data) throws JSONException {
                return new JSONObject(data);
            }

            public void printTokenError(JSONException e) {
                e.printStackTrace();
            }

            public String optExpireValue(JSONObject js, String key) {
                return js.optString(key);
            }

            public String optTokenValue(JSONObject js, String key) {
                return js.optString(key);
            }

            // contextValue and denyContextValue return the static context current at click time.
            public Context contextValue() {
                return context;
            }

            public Context contextValue2() {
                return context;
            }

            // getPreferencesValue and getPreferencesDenyValue open the same file by name.
            public SharedPreferences getPreferencesValue(Context c, String name, int mode) {
                return c.getSharedPreferences(name, mode);
            }

            // dismissDialog through dismissDialog4 all call gone() with the flag they receive.
            public void dismissDialog(DialogInterface dlg, boolean flag) {
                gone(dlg, flag);
            }

            public StringBuilder newSaveBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendSaveValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendExpireValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public String saveBuilderToString(StringBuilder b) {
                return b.toString();
            }

            public void showToastValue(String s) {
                toast(s);
            }

            public Context denyContextValue() {
                return context;
            }

            public Context denyContextValue2() {
                return context;
            }

            public SharedPreferences getPreferencesDenyValue(Context c, String name, int mode) {
                return c.getSharedPreferences(name, mode);
            }

            public String optMessageValue(JSONObject js, String key) {
                return js.optString(key);
            }

            public void dismissDialog2(DialogInterface dlg, boolean flag) {
                gone(dlg, flag);
            }

            public void showToastValue2(String s) {
                toast(s);
            }

            public void dismissDialog3(DialogInterface dlg, boolean flag) {
                gone(dlg, flag);
            }

            public void dismissDialog4(DialogInterface dlg, boolean flag) {
                gone(dlg, flag);
            }

            // Returns null when deCrypto cannot decrypt the text.
            public String decryptFailText(String s) {
                return deCrypto(s);
            }

            public void showToastValue3(String s) {
                toast(s);
            }
        };
    }

    public static AlertDialog.Builder setPositiveButton2(AlertDialog.Builder builder, CharSequence text,
            DialogInterface.OnClickListener listener) {
        return builder.setPositiveButton(text, listener);
    }

    /**
     * With cancelable false, the back key and touches outside do not dismiss the dialog, so the
     * user must press one of its buttons.
     */
    public static AlertDialog.Builder setCancelable(AlertDialog.Builder builder, boolean cancelable) {
        return builder.setCancelable(cancelable);
    }

    /**
     * show() both creates and displays the AlertDialog.
     */
    public static AlertDialog showPopup(AlertDialog.Builder builder) {
        return builder.show();
    }


    /**
     * 机器加密算法
     *
     * @param data 明文
     * @return Base64 密文
     */
    private static String encode(byte[] data) {
        // Encrypts with mkey as the key and ivkey as the IV using the ALGORITHM_DES
        // transformation, then Base64-encodes with flags 0 (Base64.DEFAULT, which breaks long
        // output into lines). Any failure returns null instead of throwing.
        try {
            // DESKeySpec takes the first 8 bytes of the key and throws InvalidKeyException for
            // fewer than 8; getBytes uses the platform charset, UTF-8 on Android.
            DESKeySpec desKeySpec = new DESKeySpec(getMacKeyBytes(mkey));
            SecretKeyFactory keyFactory = getKeyFactoryInstance(AngeStrings.getEncodeKeyFactoryName());
            Key secretKey = generateSecretKeyFor(keyFactory, desKeySpec);
            Cipher cipher = getCipherInstance(ALGORITHM_DES);
            // When the transformation uses an IV, its length must match the cipher's block size or
            // init throws, which this method turns into null.
            IvParameterSpec iv = new IvParameterSpec(getIvKeyBytes(ivkey));
            AlgorithmParameterSpec paramSpec = iv;
            initEncryptCipher(cipher, Cipher.ENCRYPT_MODE, secretKey, paramSpec);
            byte[] bytes = doEncryptFinal(cipher, data);
            // Flags 0 is Base64.DEFAULT, the same flag that decode(String) uses.
            return base64Encode(bytes, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] getMacKeyBytes(String s) {
        return s.getBytes();
    }

    /**
     * getInstance throws NoSuchAlgorithmException when no provider supports the name.
     */
    public static SecretKeyFactory getKeyFactoryInstance(String algorithm) throws NoSuchAlgorithmException {
        return SecretKeyFactory.getInstance(algorithm);
    }

    public static SecretKey generateSecretKeyFor(SecretKeyFactory factory, KeySpec spec) throws InvalidKeySpecException {
        return factory.generateSecret(spec);
    }

    public static Cipher getCipherInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(algorithm);
    }

    public static byte[] getIvKeyBytes(String s) {
        return s.getBytes();
    }

    public static void initEncryptCipher(Cipher cipher, int mode, Key key, AlgorithmParameterSpec spec)
            throws InvalidKeyException, java.security.InvalidAlgorithmParameterException {
        cipher.init(mode, key, spec);
    }

    public static byte[] doEncryptFinal(Cipher cipher, byte[] bs) throws IllegalBlockSizeException, BadPaddingException {
        return cipher.doFinal(bs);
    }

    /**
     * flags are passed to android.util.Base64; 0 means DEFAULT.
     */
    public static String base64Encode(byte[] bs, int flags) {
        return Base64.encodeToString(bs, flags);
    }

    /**
     * decrypt 机器加密算法
     *
     * @param key  密钥
     * @param data 密文
     * @return 明文
     */
    private static byte[] decode(String key, byte[] data) throws Exception {
        // Decrypts data with the given key and ivkey as the IV, using ALGORITHM_DES and the key
        // factory named by getDecodeKeyFactoryName. Any failure, such as a short key, wrong
        // padding or a wrong IV length, is rethrown wrapped in a plain Exception, so callers see
        // one exception type.
        try {
            DESKeySpec desKeySpec = new DESKeySpec(getKeyBytesOf(key));
            SecretKeyFactory keyFactory = getKeyFactoryFor(AngeStrings.getDecodeKeyFactoryName());
            Key secretKey = generateDesKey(keyFactory, desKeySpec);
            Cipher cipher = getCipherFor(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(getIvBytes(ivkey));
            AlgorithmParameterSpec paramSpec = iv;
            initCipherWithParams(cipher, Cipher.DECRYPT_MODE, secretKey, paramSpec);
            return doCipherFinal(cipher, data);
        } catch (Exception e) {
            // The original exception becomes the cause of the wrapper.
            throw wrapException(e);
        }
    }

    public static byte[] getKeyBytesOf(String s) {
        return s.getBytes();
    }

    public static SecretKeyFactory getKeyFactoryFor(String algorithm) throws NoSuchAlgorithmException {
        return SecretKeyFactory.getInstance(algorithm);
    }

    public static SecretKey generateDesKey(SecretKeyFactory factory, KeySpec spec) throws InvalidKeySpecException {
        return factory.generateSecret(spec);
    }

    public static Cipher getCipherFor(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(algorithm);
    }

    public static byte[] getIvBytes(String s) {
        return s.getBytes();
    }

    public static void initCipherWithParams(Cipher cipher, int mode, Key key, AlgorithmParameterSpec spec)
            throws InvalidKeyException, java.security.InvalidAlgorithmParameterException {
        cipher.init(mode, key, spec);
    }

    public static byte[] doCipherFinal(Cipher cipher, byte[] bs) throws IllegalBlockSizeException, BadPaddingException {
        return cipher.doFinal(bs);
    }

    /**
     * Keeps e as the cause, so its stack trace is still available.
     */
    public static Exception wrapException(Throwable e) {
        return new Exception(e);
    }

    /**
     * Decrypts a hex string with a key from getDesKeyText and the cipher named by
     * getDesAlgorithmName, with no IV passed to init. Each setup step prints its own checked
     * exception and the method carries on; when doFinal fails the method returns null.
     */
    public static String deCrypto(String txt) {
        String algorithm = AngeStrings.getDesAlgorithmName();
        String strKey = AngeStrings.getDesKeyText();
        DESKeySpec dks = null;
        String result = null;
        try {
            // DESKeySpec uses the first 8 bytes of the key text and rejects a key shorter than 8
            // bytes.
            dks = new DESKeySpec(getKeyBytes(strKey));
        } catch (InvalidKeyException e1) {
            printInvalidKeyError(e1);
        }
        SecretKeyFactory keyFactory = null;
        Cipher cipher = null;
        try {
            keyFactory = getSecretKeyFactory(algorithm);
            cipher = getCipher(algorithm);
        } catch (NoSuchAlgorithmException e) {
            printAlgorithmError(e);
        } catch (NoSuchPaddingException e) {
            printPaddingError(e);
        }
        SecretKey key = null;
        try {
            key = generateSecretKey(keyFactory, dks);
        } catch (InvalidKeySpecException e1) {
            printKeySpecError(e1);
        }
        try {
            // Two-argument init passes no IV.
            initCipher(cipher, Cipher.DECRYPT_MODE, key);
        } catch (InvalidKeyException e) {
            printCipherKeyError(e);
        }
        // Hex text becomes bytes, two characters per byte, parsed in base 16 and narrowed by the
        // cast, so "ff" gives 255 and then -1. Example: "0a1f" gives the bytes 0x0a and 0x1f. The
        // text must have even length: for odd length the last substring runs past the end and
        // throws, and a non-hex pair throws NumberFormatException; neither is caught here.
        byte[] b = new byte[lengthOf(txt) / 2];
        int count = textLength(txt);
        for (int i = 0; i < count; i += 2) {
            b[i / 2] = (byte) parseRadix(substringOf(txt, i, i + 2), 16);
        }
        try {
            // new String uses the platform charset, UTF-8 on Android.
            result = new String(doDecryptFinal(cipher, b));
        } catch (IllegalBlockSizeException e) {
            printBlockSizeError(e);
        } catch (BadPaddingException e) {
            printBadPaddingError(e);
        }
        // null when the block size or padding check failed.
        return result;
    }

    public static byte[] getKeyBytes(String str) {
        return str.getBytes();
    }

    public static void printInvalidKeyError(InvalidKeyException e) {
        e.printStackTrace();
    }

    public static SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        return SecretKeyFactory.getInstance(algorithm);
    }

    public static Cipher getCipher(String algorithm) throws NoSuchPaddingException, NoSuchAlgorithmException {
        return Cipher.getInstance(algorithm);
    }

    public static void printPaddingError(NoSuchPaddingException e) {
        e.printStackTrace();
    }

    public static void printAlgorithmError(NoSuchAlgorithmException e) {
        e.printStackTrace();
    }

    public static SecretKey generateSecretKey(SecretKeyFactory keyFactory, KeySpec spec) throws InvalidKeySpecException {
        return keyFactory.generateSecret(spec);
    }

    public static void printKeySpecError(InvalidKeySpecException e) {
        e.printStackTrace();
    }

    public static void initCipher(Cipher cipher, int mode, Key key) throws InvalidKeyException {
        cipher.init(mode, key);
    }

    public static void printCipherKeyError(InvalidKeyException e) {
        e.printStackTrace();
    }

    /**
     * lengthOf sizes the array and textLength bounds the loop; both return txt.length().
     */
    public static int lengthOf(String txt) {
        return txt.length();
    }

    public static int textLength(String txt) {
        return txt.length();
    }

    public static String substringOf(String txt, int start, int end) {
        return txt.substring(start, end);
    }

    /**
     * Integer.parseInt also accepts a leading sign, so a pair such as "-1" parses to -1.
     */
    public static int parseRadix(String tmpStr, int radix) {
        return Integer.parseInt(tmpStr, radix);
    }

    public static byte[] doDecryptFinal(Cipher cipher, byte[] b) throws IllegalBlockSizeException, BadPaddingException {
        return cipher.doFinal(b);
    }

    public static void printBadPaddingError(BadPaddingException e) {
        e.printStackTrace();
    }

    public static void printBlockSizeError(IllegalBlockSizeException e) {
        e.printStackTrace();
    }

    /**
     * Base64-decodes str, decrypts the bytes with mkey through decode(key, data), and builds a
     * String with the platform charset. Both branches of the property test make the same two
     * calls, so the property only chooses between identical paths. Any failure, such as malformed
     * Base64 or a decryption error, returns getDecodeFailValue instead of throwing.
     */
    public static String decode(String str) {
        String decodeFlagKey = AngeStrings.getDecodeFlagName();
        try {
            byte[] dealcode;
            // 根据系统属性 decodeFlagKey 的值选择解码分支
            if (readSystemProperty(decodeFlagKey) != null
                    && (equalsIgnoreCaseFirst(readFirstProperty(decodeFlagKey), AngeStrings.getFirstExpectedValue())
                    || equalsIgnoreCaseSecond(readSecondProperty(decodeFlagKey), AngeStrings.getSecondExpectedValue()))) {
                // The property is read up to three times; the first read guards against null, and
                // both comparisons ignore case.
                dealcode = decodeWithKey(mkey, base64Decode(str, 0));
            } else {
                dealcode = decodeWithKey2(mkey, base64DecodeData(str, 0));
            }
            // Platform charset, UTF-8 on Android.
            return bytesToString(dealcode);
        } catch (Exception e) {
            String decodeFailKey = AngeStrings.getDecodeFailValue();
            return decodeFailKey;
        }
    }

    /**
     * System.getProperty returns null when the key is not set.
     */
    public static String readSystemProperty(String key) {
        return System.getProperty(key);
    }

    public static String readFirstProperty(String key) {
        return System.getProperty(key);
    }

    public static boolean equalsIgnoreCaseFirst(String s, String other) {
        return s.equalsIgnoreCase(other);
    }

    public static String readSecondProperty(String key) {
        return System.getProperty(key);
    }

    public static boolean equalsIgnoreCaseSecond(String s, String other) {
        return s.equalsIgnoreCase(other);
    }

    /**
     * Flags 0 decodes standard Base64; malformed input throws IllegalArgumentException, which
     * decode(String) catches.
     */
    public static byte[] base64Decode(String data, int flag) {
        return Base64.decode(data, flag);
    }

    public static byte[] decodeWithKey(String key, byte[] bytes) throws Exception {
        return decode(key, bytes);
    }

    public static byte[] base64DecodeData(String data, int flag) {
        return Base64.decode(data, flag);
    }

    public static byte[] decodeWithKey2(String key, byte[] bytes) throws Exception {
        return decode(key, bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes);
    }

    /**
     * Both checks always run; either one being connected is enough.
     */
    public static boolean isNetwork(Context context) {
        boolean network = isWifiAvailable(context);
        boolean mobilework = isMobileAvailable(context);
        return network || mobilework;
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifi(context);
    }

    public static boolean isMobileAvailable(Context context) {
        return isMobile(context);
    }

    /**
     * The service name must resolve to a ConnectivityManager, because the result is cast;
     * getNetworkInfo returns null when the device has no network of that type, which counts as not
     * connected here.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager wifiCm = (ConnectivityManager) getWifiService(context, AngeStrings.getWifiServiceName());
        NetworkInfo wifiNetworkInfo = getWifiNetworkInfo(wifiCm, ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            return isWifiConnected(wifiNetworkInfo);
        }
        return false;
    }

    public static Object getWifiService(Context context, String name) {
        return context.getSystemService(name);
    }

    public static NetworkInfo getWifiNetworkInfo(ConnectivityManager manager, int type) {
        return manager.getNetworkInfo(type);
    }

    public static boolean isWifiConnected(NetworkInfo info) {
        return info.isConnected();
    }

    /**
     * Same logic as isWifi, for TYPE_MOBILE, with its own service name getter.
     */
    public static boolean isMobile(Context context) {
        ConnectivityManager mobileCm = (ConnectivityManager) getMobileService(context, AngeStrings.getMobileServiceName());
        NetworkInfo mobileNetworkInfo = getMobileNetworkInfo(mobileCm, ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            return isMobileConnected(mobileNetworkInfo);
        }
        return false;
    }

    public static Object getMobileService(Context context, String name) {
        return context.getSystemService(name);
    }

    public static NetworkInfo getMobileNetworkInfo(ConnectivityManager manager, int type) {
        return manager.getNetworkInfo(type);
    }

    public static boolean isMobileConnected(NetworkInfo info) {
        return info.isConnected();
    }

    /**
     * 进行md5 加密
     *
     * @param plainText 明文
     * @return 32位密文
     */
    public static String md5(String plainText) {
        // Hex digest of plainText's bytes in the platform charset. Each byte is masked to 0..255
        // before conversion so negative bytes do not sign-extend: byte -1 gives "ff", not
        // "ffffffff". Values below 16 give one digit and get the getZeroPrefix text in front, so
        // byte 0x05 becomes that prefix followed by "5".
        try {
            /* MD5 获取 */
            MessageDigest md = getMessageDigest(AngeStrings.getMd5Algorithm());
            byte[] digest = computeDigest(md, getStringBytes(plainText));
            StringBuilder buf = createHashBuilder();
            for (byte b : digest) {
                String hex = toHexString(b & 0xFF);
                // Only single-digit values get the prefix; two-digit values are appended as they
                // are.
                if (hexLength(hex) == 1) {
                    StringBuilder b2 = createHexBuilder();
                    b2 = appendZeroPrefix(b2, AngeStrings.getZeroPrefix());
                    b2 = appendHexPart(b2, hex);
                    hex = builderToString(b2);
                }
                buf = appendHash(buf, hex);
            }
            String md5 = builderToHash(buf);
            return md5;
        } catch (NoSuchAlgorithmException e) {
            printDigestError(e);
            // A missing algorithm returns the fixed getMd5FailValue, so every signature is then
            // that same value.
            return AngeStrings.getMd5FailValue();
        }
    }

    public static MessageDigest getMessageDigest(String algo) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algo);
    }

    public static byte[] getStringBytes(String s) {
        return s.getBytes();
    }

    public static byte[] computeDigest(MessageDigest md, byte[] b) {
        return md.digest(b);
    }

    public static StringBuilder createHashBuilder() {
        return new StringBuilder();
    }

    /**
     * Integer.toHexString gives lowercase digits with no leading zeros.
     */
    public static String toHexString(int v) {
        return Integer.toHexString(v);
    }

    public static int hexLength(String s) {
        return s.length();
    }

    public static StringBuilder createHexBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendZeroPrefix(StringBuilder b, String prefix) {
        return b.append(prefix);
    }

    public static StringBuilder appendHexPart(StringBuilder b, String hex) {
        return b.append(hex);
    }

    public static String builderToString(StringBuilder b) {
        return b.toString();
    }

    public static StringBuilder appendHash(StringBuilder buf, String hex) {
        return buf.append(hex);
    }

    public static String builderToHash(StringBuilder buf) {
        return buf.toString();
    }

    public static void printDigestError(NoSuchAlgorithmException e) {
        e.printStackTrace();
    }

    /**
     * 弹窗
     *
     * @param msg 显示文本
     */
    public static void dialog(String msg) {
        // An info dialog on the static context. Its single positive button exits the process with
        // status 1. setCancelable is not called, so the builder's default lets the back key close
        // it without exiting.
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        String dialogTitle = AngeStrings.getDialogTitle();
        /* 提示弹窗 */
        b = setDialogTitle(b, dialogTitle);
        b = setDialogMessage(b, msg);

        // A fresh listener that calls System.exit(1) whichever button it is bound to.
        DialogInterface.OnClickListener positiveListener = createDialogExitListener();
        String dialogPositive = AngeStrings.getPositiveButtonText();

        b = setPositiveButton(b, dialogPositive, positiveListener);

        /* 通过 AlertDialog.Builder 创建出一个 AlertDialog ，并使用 AlertDialog.show() 显示弹窗 */
        showDialog(b);
    }

    public static AlertDialog.Builder setDialogTitle(AlertDialog.Builder b, CharSequence title) {
        return b.setTitle(title);
    }

    public static AlertDialog.Builder setDialogMessage(AlertDialog.Builder b, CharSequence msg) {
        return b.setMessage(msg);
    }

    public static DialogInterface.OnClickListener createDialogExitListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // System.exit does not return.
                exitApp(1);
            }

            public void exitApp(int status) {
                System.exit(status);
            }
        };
    }

    public static AlertDialog.Builder setPositiveButton(AlertDialog.Builder b, CharSequence text, DialogInterface.OnClickListener l) {
        return b.setPositiveButton(text, l);
    }

    /**
     * Creates and displays the dialog in one call.
     */
    public static AlertDialog showDialog(AlertDialog.Builder b) {
        return b.show();
    }

    /**
     * Uses reflection to write flag into a boolean field named by getDialogListenerFieldName,
     * declared on the superclass of obj's runtime class. getDeclaredField does not look further
     * up, so the field must be declared exactly one level up. Any failure, such as a missing field
     * or a type mismatch, is printed and ignored, and the caller carries on either way.
     */
    public static void gone(DialogInterface obj, boolean flag) {
        try {
            Field field = getDeclaredField(getSuperclassOf(getClassOf(obj)),
                    AngeStrings.getDialogListenerFieldName());
            // Needed because the field is not public; without it set() throws
            // IllegalAccessException.
            setFieldAccessible(field, true);
            // Field.set unboxes the Boolean when the field is a primitive boolean.
            setFieldValue(field, obj, boxBoolean(flag));
        } catch (Exception e) {
            printReflectionError(e);
        }
    }

    public static Class getClassOf(Object obj) {
        return obj.getClass();
    }

    public static Class getSuperclassOf(Class cls) {
        return cls.getSuperclass();
    }

    public static Field getDeclaredField(Class cls, String name) throws NoSuchFieldException {
        return cls.getDeclaredField(name);
    }

    public static void setFieldAccessible(Field field, boolean b) {
        field.setAccessible(b);
    }

    public static Boolean boxBoolean(boolean v) {
        return v;
    }

    public static void setFieldValue(Field field, Object obj, Object value) throws IllegalAccessException {
        field.set(obj, value);
    }

    public static void printReflectionError(Exception e) {
        e.printStackTrace();
    }

    /**
     * Always LENGTH_LONG, on the static context set by show().
     */
    public static void toast(String msg) {
        Toast toast = makeToast(context, msg, Toast.LENGTH_LONG);
        showToast(toast);
    }

    public static Toast makeToast(Context ctx, CharSequence text, int duration) {
        return Toast.makeText(ctx, text, duration);
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    /**
     * @return : 当前手机设备信息
     */
    public static String getDev() {
        // Builds a device tag from the prefix, the length mod 10 of five Build fields, the
        // separator, and the length mod 10 of seven more fields. Each length becomes one digit, so
        // the tag is the prefix, 5 digits, the separator and 7 digits. Example: a 12-character
        // BOARD adds "2", a 7-character BRAND adds "7". Every field read here must be non-null,
        // because length() is called on it directly.
        final String prefix = AngeStrings.getDevPrefix();
        final int boardHash = boardLength(Build.BOARD) % 10;
        final int brandHash = brandLength(Build.BRAND) % 10;
        final int cpuHash = cpuLength(Build.CPU_ABI) % 10;
        final int deviceHash = deviceLength(Build.DEVICE) % 10;
        final int displayHash = displayLength(Build.DISPLAY) % 10;
        // Despite its name, deviceId holds the separator placed between the fifth and sixth
        // digits.
        final String deviceId = AngeStrings.getDevSeparator();
        final int idHash = idLength(Build.ID) % 10;
        final int manufacturerHash = manufacturerLength(Build.MANUFACTURER) % 10;
        final int modelHash = modelLength(Build.MODEL) % 10;
        final int productHash = productLength(Build.PRODUCT) % 10;
        final int tagsHash = tagsLength(Build.TAGS) % 10;
        final int typeHash = typeLength(Build.TYPE) % 10;
        final int userHash = userLength(Build.USER) % 10;
        // The appends follow the order of the lengths above; changing it changes the tag, and so
        // the mac that is sent and stored.
        StringBuilder sbDeviceInfo = createDevBuilder();
        sbDeviceInfo = appendDevPrefix(sbDeviceInfo, prefix);
        sbDeviceInfo = appendBoardHash(sbDeviceInfo, boardHash);
        sbDeviceInfo = appendBrandHash(sbDeviceInfo, brandHash);
        sbDeviceInfo = appendCpuHash(sbDeviceInfo, cpuHash);
        sbDeviceInfo = appendDeviceHash(sbDeviceInfo, deviceHash);
        sbDeviceInfo = appendDisplayHash(sbDeviceInfo, displayHash);
        sbDeviceInfo = appendDevSeparatorHelper(sbDeviceInfo, deviceId);
        sbDeviceInfo = appendIdHash(sbDeviceInfo, idHash);
        sbDeviceInfo = appendManufacturerHash(sbDeviceInfo, manufacturerHash);
        sbDeviceInfo = appendModelHash(sbDeviceInfo, modelHash);
        sbDeviceInfo = appendProductHash(sbDeviceInfo, productHash);
        sbDeviceInfo = appendTagsHash(sbDeviceInfo, tagsHash);
        sbDeviceInfo = appendTypeHash(sbDeviceInfo, typeHash);
        sbDeviceInfo = appendUserHash(sbDeviceInfo, userHash);
        return buildDevString(sbDeviceInfo);
    }

    public static StringBuilder createDevBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendDevPrefix(StringBuilder b, String prefix) {
        return b.append(prefix);
    }

    public static int boardLength(String s) {
        return s.length();
    }

    /**
     * StringBuilder.append(int) writes the decimal digit, 0 to 9 here.
     */
    public static StringBuilder appendBoardHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int brandLength(String s) {
        return s.length();
    }

    public static StringBuilder appendBrandHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int cpuLength(String s) {
        return s.length();
    }

    public static StringBuilder appendCpuHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int deviceLength(String s) {
        return s.length();
    }

    public static StringBuilder appendDeviceHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int displayLength(String s) {
        return s.length();
    }

    public static StringBuilder appendDisplayHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static StringBuilder appendDevSeparatorHelper(StringBuilder b, String sep) {
        return b.append(sep);
    }

    public static int idLength(String s) {
        return s.length();
    }

    public static StringBuilder appendIdHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int manufacturerLength(String s) {
        return s.length();
    }

    public static StringBuilder appendManufacturerHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int modelLength(String s) {
        return s.length();
    }

    public static StringBuilder appendModelHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int productLength(String s) {
        return s.length();
    }

    public static StringBuilder appendProductHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int tagsLength(String s) {
        return s.length();
    }

    public static StringBuilder appendTagsHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int typeLength(String s) {
        return s.length();
    }

    public static StringBuilder appendTypeHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static int userLength(String s) {
        return s.length();
    }

    public static StringBuilder appendUserHash(StringBuilder b, int hash) {
        return b.append(hash);
    }

    public static String buildDevString(StringBuilder b) {
        return b.toString();
    }

    /**
     * 以 multipart 方式进行 post 请求
     *
     * @return 返回请求结果
     */
    public static String submitPostData1(final String url, final Map<String, String> map) {
        // Sends map as multipart/form-data on a new thread and waits with FutureTask.get(). An
        // exception escaping the task, or an interrupted wait, returns getMultipartFailValue;
        // failures handled inside the task return MultipartStrings.getFailValue.
        StringBuilder sb2 = createMultipartBuilder();
        // sb2 is created for each call and collects only this request's response lines.
        FutureTask<String> task = new FutureTask<String>(createMultipartCallable(url, map, sb2));
        startMultipartThread(createMultipartThread(task));
        String result;
        try {
            result = (String) getMultipartResult(task);
        } catch (Exception e) {
            printMultipartError(e);
            result = AngeStrings.getMultipartFailValue();
        }
        return result;
    }

    public static StringBuilder createMultipartBuilder() {
        return new StringBuilder();
    }

    public static Callable<String> createMultipartCallable(final String url, final Map<String, String> map, final StringBuilder sb2) {
        return new Callable<String>() {
            @Override
            public String call() throws Exception {
                String failValue = MultipartStrings.getFailValue();
                // A random UUID for each call serves as the boundary in both the Content-Type
                // header and the body, so the two always agree.
                String boundary = randomUuidText(randomUuid());
                String prefix = MultipartStrings.getPrefix();
                String lineEnd = MultipartStrings.getLineEnd();
                String multipartFormData = MultipartStrings.getMultipartFormData();
                String charset = MultipartStrings.getCharset();
                URL uri = null;
                try {
                    // A malformed URL leaves uri null; the openConnection call below then fails,
                    // and the caller gets a fail value.
                    uri = new URL(url);
                } catch (MalformedURLException e) {
                    printUrlError(e);
                }
                HttpURLConnection conn;
                try {
                    // The cast requires an http or https URL.
                    conn = (HttpURLConnection) openConnection(uri);
                    setRequestMethodValue(conn, MultipartStrings.getRequestMethod());
                } catch (IOException e) {
                    printConnectError(e);
                    return failValue;
                }
                // 3000 ms each for connecting and for waiting on reads.
                setConnectTimeoutValue(conn, 3000);
                setReadTimeoutValue(conn, 3000);
                setDoInputValue(conn, true);
                setDoOutputValue(conn, true);
                setUseCachesValue(conn, false);
                setExtraHeader(conn, MultipartStrings.getExtraHeaderName(), MultipartStrings.getExtraHeaderValue());
                String charsetHeaderName = MultipartStrings.getCharsetHeaderName();
                String charsetName = MultipartStrings.getCharsetName();
                setCharsetHeader(conn, charsetHeaderName, charsetName);
                // Content-Type is the multipart type, the boundary separator, and the boundary.
                StringBuilder typeBuilder = createContentTypeBuilder();
                appendContentType(typeBuilder, multipartFormData);
                appendBoundarySeparator(typeBuilder, MultipartStrings.getBoundarySeparator());
                appendBoundary(typeBuilder, boundary);
                String contentType = contentTypeText(typeBuilder);
                setMultipartHeader(conn, MultipartStrings.getMultipartHeaderName(), contentType);
                /* 构建请求文本 */
                StringBuilder body = createBodyBuilder();
                // Each part is prefix, boundary, line end, the header with the field name, a
                // content-type line with the charset, an encoding line, a blank line, the value,
                // and a line end.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    appendPrefix(body, prefix);
                    appendBodyBoundary(body, boundary);
                    appendLineEnd(body, lineEnd);
                    StringBuilder headerBuilder = createPartHeaderBuilder();
                    appendPartHeaderPrefix(headerBuilder, MultipartStrings.getPartHeaderPrefix());
                    appendPartName(headerBuilder, entry.getKey());
                    appendPartHeaderSuffix(headerBuilder, MultipartStrings.getPartHeaderSuffix());
                    appendPartHeaderLineEnd(headerBuilder, lineEnd);
                    appendPartHeader(body, partHeaderText(headerBuilder));
                    StringBuilder typePartBuilder = createPartTypeBuilder();
                    appendPartTypePrefix(typePartBuilder, MultipartStrings.getPartTypePrefix());
                    appendCharset(typePartBuilder, charset);
                    appendPartTypeLineEnd(typePartBuilder, lineEnd);
                    appendPartType(body, partTypeText(typePartBuilder));
                    StringBuilder encodingBuilder = createPartEncodingBuilder();
                    appendPartEncoding(encodingBuilder, MultipartStrings.getPartEncoding());
                    appendPartEncodingLineEnd(encodingBuilder, lineEnd);
                    appendPartEncodingText(body, partEncodingText(encodingBuilder));
                    appendValueLineStart(body, lineEnd);
                    appendPartValue(body, entry.getValue());
                    appendValueLineEnd(body, lineEnd);
                }
                try {
                    // getOutputStream connects, so every request header must be set before this
                    // line.
                    DataOutputStream outStream = new DataOutputStream(openOutput(conn));
                    writeBody(outStream, bodyBytes(bodyText(body)));
                    /* 数据结束标志 */
                    StringBuilder endBuilder = createEndBuilder();
                    appendEndPrefix(endBuilder, prefix);
                    appendEndBoundary(endBuilder, boundary);
                    appendEndSuffix(endBuilder, prefix);
                    appendEndLineEnd(endBuilder, lineEnd);
                    byte[] endData = endBytes(endText(endBuilder));
                    writeEnd(outStream, endData);
                    flushOutput(outStream);
                    // For an HTTP error status getInputStream throws IOException, so such replies
                    // return failValue.
                    InputStream in = openInput(conn);
                    BufferedReader reader = new BufferedReader(createReader(in, charsetName));
                    MultipartStrings.touch();
                    String line;
                    // readLine drops line breaks, so a multi-line reply is joined into one line.
                    while ((line = readLineValue(reader)) != null) {
                        appendResponseLine(sb2, line);
                    }
                    closeOutput(outStream);
                    disconnect(conn);
                } catch (IOException e) {
                    printWriteError(e);
                    return failValue;
                }
                // The joined response lines.
                return responseText(sb2);
            }

            public UUID randomUuid() {
                // randomUuid and randomUuidText give a fresh random UUID in its standard text
                // form.
                return UUID.randomUUID();
            }

            public String randomUuidText(UUID u) {
                return u.toString();
            }

            public void printUrlError(MalformedURLException e) {
                e.printStackTrace();
            }

            public URLConnection openConnection(URL url) throws IOException {
                return url.openConnection();
            }

            public void setRequestMethodValue(HttpURLConnection connection, String method) throws IOException {
                connection.setRequestMethod(method);
            }

            public void setConnectTimeoutValue(HttpURLConnection connection, int value) {
                connection.setConnectTimeout(value);
            }

            public void setReadTimeoutValue(HttpURLConnection connection, int value) {
                connection.setReadTimeout(value);
            }

            public void setDoInputValue(HttpURLConnection connection, boolean flag) {
                connection.setDoInput(flag);
            }

            public void setDoOutputValue(HttpURLConnection connection, boolean flag) {
                connection.setDoOutput(flag);
            }

            public void setUseCachesValue(HttpURLConnection connection, boolean flag) {
                connection.setUseCaches(flag);
            }

            public void setExtraHeader(HttpURLConnection connection, String key, String value) {
                connection.setRequestProperty(key, value);
            }

            public void setCharsetHeader(HttpURLConnection connection, String key, String value) {
                connection.setRequestProperty(key, value);
            }

            public StringBuilder createContentTypeBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendContentType(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendBoundarySeparator(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendBoundary(StringBuilder b, String s) {
                return b.append(s);
            }

            public String contentTypeText(StringBuilder b) {
                return b.toString();
            }

            public void setMultipartHeader(HttpURLConnection connection, String key, String value) {
                connection.setRequestProperty(key, value);
            }

            public StringBuilder createBodyBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendPrefix(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendBodyBoundary(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendLineEnd(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder createPartHeaderBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendPartHeaderPrefix(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendPartName(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendPartHeaderSuffix(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendPartHeaderLineEnd(StringBuilder b, String s) {
                return b.append(s);
            }

            public String partHeaderText(StringBuilder b) {
                return b.toString();
            }

            public StringBuilder appendPartHeader(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder createPartTypeBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendPartTypePrefix(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendCharset(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendPartTypeLineEnd(StringBuilder b, String s) {
                return b.append(s);
            }

            public String partTypeText(StringBuilder b) {
                return b.toString();
            }

            public StringBuilder appendPartType(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder createPartEncodingBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendPartEncoding(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendPartEncodingLineEnd(StringBuilder b, String s) {
                return b.append(s);
            }

            public String partEncodingText(StringBuilder b) {
                return b.toString();
            }

            public StringBuilder appendPartEncodingText(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendValueLineStart(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendPartValue(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendValueLineEnd(StringBuilder b, String s) {
                return b.append(s);
            }

            public OutputStream openOutput(HttpURLConnection connection) throws IOException {
                return connection.getOutputStream();
            }

            public String bodyText(StringBuilder b) {
                return b.toString();
            }

            public byte[] bodyBytes(String s) {
                return s.getBytes();
            }

            public void writeBody(DataOutputStream stream, byte[] bs) throws IOException {
                stream.write(bs);
            }

            public StringBuilder createEndBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendEndPrefix(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendEndBoundary(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendEndSuffix(StringBuilder b, String s) {
                return b.append(s);
            }

            public StringBuilder appendEndLineEnd(StringBuilder b, String s) {
                return b.append(s);
            }

            public String endText(StringBuilder b) {
                return b.toString();
            }

            public byte[] endBytes(String s) {
                return s.getBytes();
            }

            public void writeEnd(DataOutputStream stream, byte[] bs) throws IOException {
                stream.write(bs);
            }

            public void flushOutput(DataOutputStream stream) throws IOException {
                stream.flush();
            }

            public InputStream openInput(HttpURLConnection connection) throws IOException {
                return connection.getInputStream();
            }

            public InputStreamReader createReader(InputStream stream, String charsetName) throws UnsupportedEncodingException {
                return new InputStreamReader(stream, charsetName);
            }

            public String readLineValue(BufferedReader reader) throws IOException {
                return reader.readLine();
            }

            public StringBuilder appendResponseLine(StringBuilder b, String line) {
                return b.append(line);
            }

            public void closeOutput(DataOutputStream stream) throws IOException {
                stream.close();
            }

            public void disconnect(HttpURLConnection connection) {
                connection.disconnect();
            }

            public String responseText(StringBuilder b) {
                return b.toString();
            }

            public void printWriteError(IOException e) {
                e.printStackTrace();
            }

            public void printConnectError(IOException e) {
                e.printStackTrace();
            }
        };
    }

    /**
     * A plain new thread for each request; nothing reuses it.
     */
    public static Thread createMultipartThread(Runnable runnable) {
        return new Thread(runnable);
    }

    public static void startMultipartThread(Thread thread) {
        thread.start();
    }

    /**
     * get() waits with no time limit of its own, so the wait lasts as long as the task, which the
     * socket timeouts bound.
     */
    public static Object getMultipartResult(FutureTask task) throws InterruptedException, ExecutionException {
        return task.get();
    }

    public static void printMultipartError(Exception e) {
        e.printStackTrace();
    }

    /**
     * 进行 post 请求
     *
     * @return 返回请求结果
     */
    public static String submitPostData(final String url, final Map<String, String> params) {
        // Form-encoded POST on a new thread while the caller waits in FutureTask.get(). Errors
        // handled inside the task return UploadStrings.getPostErrorValue(); errors escaping it,
        // such as a malformed URL thrown before its try block, reach get() as ExecutionException
        // and return getPostFailValue2().
        StringBuilder sb = createPostBuilder();
        FutureTask<String> futureTask = new FutureTask<String>(createPostCallable(url, params, sb));

        Thread thread1 = createThread(futureTask);
        startThread(thread1);

        String result;
        try {
            result = (String) getFutureResult(futureTask);
        } catch (Exception e) {
            printPostError3(e);
            result = AngeStrings.getPostFailValue2();
        }

        return result;
    }

    public static StringBuilder createPostBuilder() {
        return new StringBuilder();
    }

    public static Callable<String> createPostCallable(final String url, final Map<String, String> params, final StringBuilder sb) {
        return new Callable<String>() {
            @Override
            public String call() throws Exception {
                DataOutputStream ds = null;
                BufferedReader reader = null;
                // Outside the try block, so a malformed URL escapes call() and ends as the
                // getPostFailValue2 result.
                URL posturl = new URL(url);
                randomUuidText(randomUuid());
                UploadStrings.touch();
                try {
                    // Kept as URLConnection with no cast, so any scheme whose connection accepts
                    // output works here.
                    URLConnection con = openUrlConnection(posturl);
                    // 3 seconds each for connecting and for waiting on reads.
                    setConnectTimeoutValue(con, 3 * 1000);
                    setReadTimeoutValue(con, 3 * 1000);
                    setDoInputValue(con, true);
                    setDoOutputValue(con, true);
                    setUseCachesValue(con, false);
                    // The content header is set before getOutputStream, which connects.
                    setRequestPropertyValue(con, UploadStrings.getContentName(), UploadStrings.getContentValue());

                    // getOutputStream opens the connection; headers cannot be changed after this.
                    ds = new DataOutputStream(openOutputValue(con));
                    //遍历HashMap
                    StringBuilder key_value = createRequestBuilder();
                    // Each entry becomes key, equals sign, URL-encoded value, pair separator; keys
                    // are not encoded. Example: with map {a: "1", b: "x y"}, and if getEqualsSign
                    // and getPairSeparator returned "=" and "&", the builder reads "a=1&b=x+y&"
                    // before trimming.
                    for (String k : params.keySet()) {
                        StringBuilder p = createPairBuilder();
                        p = appendPairKey(p, k);
                        p = appendEquals(p, UploadStrings.getEqualsSign());
                        // URLEncoder.encode throws on a null value, and the catch below then
                        // returns the error value.
                        p = appendEncoded(p, encodeValue(params.get(k), UploadStrings.getEncoding()));
                        p = appendPairSeparator(p, UploadStrings.getPairSeparator());
                        key_value = appendRequest(key_value, requestText(p));
                    }
                    // Removes one trailing character, the separator after the last pair, so the
                    // separator must be one character. An empty map gives length 0, and
                    // deleteCharAt(-1) throws, so the error value comes back before any body is
                    // written.
                    key_value = deleteLastChar(key_value, requestLength(key_value) - 1);
                    // writeBytes writes only the low 8 bits of each char; encoded values are
                    // ASCII, so keys must be ASCII too to arrive intact.
                    writeText(ds, requestText2(key_value));
                    flushValue(ds);
                    // The body is complete and the stream closed before the reply is read.
                    closeValue(ds);
                    //获取响应消息
                    reader = new BufferedReader(new InputStreamReader(openInputValue(con)));
                    String line;
                    // readLine drops line breaks, so the reply lines are joined with nothing
                    // between them.
                    while ((line = readLineValue(reader)) != null) {
                        appendResponseLine(sb, line);
                    }
                } catch (Exception e) {
                    printPostError(e);
                    // Any failure in connecting, writing or reading returns this fixed value
                    // instead of throwing.
                    return UploadStrings.getPostErrorValue();
                } finally {
                    // On the normal path ds was already closed above and is closed again here; an
                    // exception from these closes escapes call() and ends as the getPostFailValue2
                    // result.
                    if (reader != null) {
                        closeReaderValue(reader);
                    }
                    if (ds != null) {
                        closeStreamValue(ds);
                    }
                }
                // The joined reply lines, which verification() and the login listener compare with
                // the success marker.
                return builderToStringValue(sb);
            }

            public URLConnection openUrlConnection(URL url) throws IOException {
                return url.openConnection();
            }

            public void setConnectTimeoutValue(URLConnection con, int value) {
                con.setConnectTimeout(value);
            }

            public void setReadTimeoutValue(URLConnection con, int value) {
                con.setReadTimeout(value);
            }

            public void setDoInputValue(URLConnection con, boolean flag) {
                con.setDoInput(flag);
            }

            public void setDoOutputValue(URLConnection con, boolean flag) {
                con.setDoOutput(flag);
            }

            public void setUseCachesValue(URLConnection con, boolean flag) {
                con.setUseCaches(flag);
            }

            public void setRequestPropertyValue(URLConnection con, String key, String value) {
                con.setRequestProperty(key, value);
            }

            public OutputStream openOutputValue(URLConnection con) throws IOException {
                return con.getOutputStream();
            }

            public StringBuilder createRequestBuilder() {
                return new StringBuilder();
            }

            public StringBuilder createPairBuilder() {
                return new StringBuilder();
            }

            public StringBuilder appendPairKey(StringBuilder b, String k) {
                return b.append(k);
            }

            public StringBuilder appendEquals(StringBuilder b, String eq) {
                return b.append(eq);
            }

            public String encodeValue(String s, String encoding) throws UnsupportedEncodingException {
                return URLEncoder.encode(s, encoding);
            }

            public StringBuilder appendEncoded(StringBuilder b, String enc) {
                return b.append(enc);
            }

            public StringBuilder appendPairSeparator(StringBuilder b, String sep) {
                return b.append(sep);
            }

            public String requestText(StringBuilder b) {
                return b.toString();
            }

            public StringBuilder appendRequest(StringBuilder key_value, String t) {
                return key_value.append(t);
            }

            public int requestLength(StringBuilder b) {
                return b.length();
            }

            // deleteCharAt throws StringIndexOutOfBoundsException for an index outside the
            // builder, including -1.
            public StringBuilder deleteLastChar(StringBuilder key_value, int idx) {
                return key_value.deleteCharAt(idx);
            }

            public String requestText2(StringBuilder b) {
                return b.toString();
            }

            // DataOutputStream.writeBytes drops each char's high byte.
            public void writeText(DataOutputStream ds, String text) throws IOException {
                ds.writeBytes(text);
            }

            public void flushValue(DataOutputStream ds) throws IOException {
                ds.flush();
            }

            public void closeValue(DataOutputStream ds) throws IOException {
                ds.close();
            }

            public InputStream openInputValue(URLConnection con) throws IOException {
                return con.getInputStream();
            }

            public String readLineValue(BufferedReader reader) throws IOException {
                return reader.readLine();
            }

            public StringBuilder appendResponseLine(StringBuilder sb, String line) {
                return sb.append(line);
            }

            public void closeReaderValue(BufferedReader reader) throws IOException {
                reader.close();
            }

            public void closeStreamValue(DataOutputStream ds) throws IOException {
                ds.close();
            }

            public String builderToStringValue(StringBuilder b) {
                return b.toString();
            }

            public void printPostError(Exception e) {
                e.printStackTrace();
            }

            public UUID randomUuid() {
                return UUID.randomUUID();
            }

            public String randomUuidText(UUID u) {
                return u.toString();
            }
        };
    }

    /**
     * One new thread per request, started right after creation.
     */
    public static Thread createThread(Runnable task) {
        return new Thread(task);
    }

    public static void startThread(Thread t) {
        t.start();
    }

    /**
     * Blocks until the task is done; an exception from call() arrives wrapped in
     * ExecutionException.
     */
    public static Object getFutureResult(FutureTask task) throws InterruptedException, ExecutionException {
        return task.get();
    }

    public static void printPostError3(Exception e) {
        e.printStackTrace();
    }

}
