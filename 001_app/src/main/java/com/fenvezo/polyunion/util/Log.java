/*
 * Gates every logging call on a numeric level before passing it to android.util.Log, so a filtered
 * call costs one comparison. The threshold is CONFIG_LOG_LEVEL once it is set, and WARN before
 * that. init reads the level once from a JSON file on external storage. Once it has run,
 * CONFIG_LOG_LEVEL is non-null and later init calls do nothing. The varargs overloads join their
 * arguments into one message and reuse the String overloads, and the Throwable-only overloads log
 * an empty message with the throwable.
 */
package com.fenvezo.polyunion.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Level-filtered wrapper over android.util.Log that always logs under the tag "FENVEZO_POLY". Each
 * call returns the android.util.Log result, or UNLOGGABLE when the level is filtered out.
 */
public final class Log {
    /**
     * Returned in place of the android.util.Log result when the level is below the threshold.
     */
    public static final int UNLOGGABLE = -1;
    /**
     * Levels rise with severity and isLoggable only compares them. Each is one lower than the
     * android.util.Log constant of the same name, so a log_level of 2 in the config file means
     * DEBUG here.
     */
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    /**
     * Until a level is loaded only WARN and ERROR calls are written.
     */
    private static final Integer defaultLogLevel = WARN;

    /**
     * Null until loadLogLevel sets it, either from the file or to the default; any non-null value,
     * including one assigned directly, makes init skip loading.
     */
    public static Integer CONFIG_LOG_LEVEL = null;

    /**
     * Set by init before loading and cleared by loadLogLevel when it is done.
     */
    private static boolean initializing = false;

    public static int v(String msg) {
        if(!isLoggable(VERBOSE)){
            return UNLOGGABLE;
        }
        return android.util.Log.v("FENVEZO_POLY", msg);
    }

    public static int v(String msg, Throwable throwable) {
        if(!isLoggable(VERBOSE)){
            return UNLOGGABLE;
        }
        return android.util.Log.v("FENVEZO_POLY", msg, throwable);
    }

    /**
     * Goes through the String-and-Throwable overload, so the throwable is written with an empty
     * message under the same level check.
     */
    public static int v(Throwable throwable) {
        return v("", throwable);
    }

    public static int d(String msg) {
        if(!isLoggable(DEBUG)){
            return UNLOGGABLE;
        }
        return android.util.Log.d("FENVEZO_POLY", msg);
    }

    public static int d(String msg, Throwable throwable) {
        if(!isLoggable(DEBUG)){
            return UNLOGGABLE;
        }
        return android.util.Log.d("FENVEZO_POLY", msg, throwable);
    }

    public static int d(Throwable throwable) {
        return d("", throwable);
    }

    public static int i(String msg) {
        if(!isLoggable(INFO)){
            return UNLOGGABLE;
        }
        return android.util.Log.i("FENVEZO_POLY", msg);
    }

    public static int i(String msg, Throwable throwable) {
        if(!isLoggable(INFO)){
            return UNLOGGABLE;
        }
        return android.util.Log.i("FENVEZO_POLY", msg, throwable);
    }

    public static int i(Throwable throwable) {
        return i("", throwable);
    }

    public static int w(String msg) {
        if(!isLoggable(WARN)){
            return UNLOGGABLE;
        }
        return android.util.Log.w("FENVEZO_POLY", msg);
    }

    public static int w(String msg, Throwable throwable) {
        if(!isLoggable(WARN)){
            return UNLOGGABLE;
        }
        return android.util.Log.w("FENVEZO_POLY", msg, throwable);
    }

    public static int w(Throwable throwable) {
        return w("", throwable);
    }

    public static int e(String msg) {
        if(!isLoggable(ERROR)){
            return UNLOGGABLE;
        }
        return android.util.Log.e("FENVEZO_POLY", msg);
    }

    public static int e(String msg, Throwable throwable) {
        if(!isLoggable(ERROR)){
            return UNLOGGABLE;
        }
        return android.util.Log.e("FENVEZO_POLY", msg, throwable);
    }

    public static int e(Throwable throwable) {
        return e("", throwable);
    }

    /**
     * A single String argument resolves to v(String), and a String plus a Throwable to v(String,
     * Throwable), so only other argument lists reach here. The level is checked before joinArgs so
     * no string is built for a filtered call; v(String) then checks again.
     */
    public static int v(Object... args) {
        if(!isLoggable(VERBOSE)){
            return UNLOGGABLE;
        }
        return v(joinArgs(args));
    }

    public static int d(Object... args) {
        if(!isLoggable(DEBUG)){
            return UNLOGGABLE;
        }
        return d(joinArgs(args));
    }

    public static int i(Object... args) {
        if(!isLoggable(INFO)){
            return UNLOGGABLE;
        }
        return i(joinArgs(args));
    }

    public static int w(Object... args) {
        if(!isLoggable(WARN)){
            return UNLOGGABLE;
        }
        return w(joinArgs(args));
    }

    public static int e(Object... args) {
        if(!isLoggable(ERROR)){
            return UNLOGGABLE;
        }
        return e(joinArgs(args));
    }

    private static String joinArgs(Object[] args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg:args) {
            // Each argument is appended as String.valueOf would render it, so null prints as
            // "null", and each is followed by a space. Example: d("count", 3, null) logs "count 3
            // null ".
            builder.append(arg).append(' ');
        }
        return builder.toString();
    }

    public static boolean isLoggable(int level){
        // Example: before init the threshold is WARN (4), so d() at 2 is dropped and w() passes; a
        // loaded level of 1 lets every level through, and 6 blocks even ERROR.
        return level >= (CONFIG_LOG_LEVEL == null ? defaultLogLevel : CONFIG_LOG_LEVEL);
    }

    public static synchronized void init(Context context){
        // Loads only while no level is set. The load is synchronous, so when init returns
        // CONFIG_LOG_LEVEL holds either the file's value or WARN.
        if(!initializing && CONFIG_LOG_LEVEL == null){
            initializing = true;
            // 加载指定的文件
            Log.loadLogLevel(context);
        }
    }

    private static void loadLogLevel(Context context){
        JSONObject config = readConfigFile(context);
        if(config != null){
            // optInt gives WARN when the key is missing or not a number, so any readable JSON file
            // ends with some level set.
            CONFIG_LOG_LEVEL = config.optInt("log_level", defaultLogLevel);
        }else {
            // Storing the default here, rather than leaving null, stops later init calls from
            // reading the file again.
            CONFIG_LOG_LEVEL = defaultLogLevel;
        }
        initializing = false;
    }

    /**
     * Reads <external storage>/fenvezo.sdk/fenvezo.config as JSON. Any failure returns null, which the
     * caller treats as the default level: no permission, storage not mounted, no file, a read
     * error or invalid JSON.
     */
    private static JSONObject readConfigFile(Context context) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            if(!Log.isExternalStorageReady(context)){
                return null;
            }
            String configPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/fenvezo.sdk" + File.separator + "fenvezo.config";
            File configFile = new File(configPath);
            if(!configFile.exists() || !configFile.isFile()){
                return null;
            }
            // The file is copied into memory in 4 KB chunks and then parsed as a whole.
            byte[] buffer = new byte[4 * 1024];

            fileInputStream = new FileInputStream(configFile);
            byteArrayOutputStream = new ByteArrayOutputStream();

            int readLen;
            // read returns -1 at end of file, which ends the loop; a file of any size is gathered
            // in full.
            while ((readLen = fileInputStream.read(buffer, 0, buffer.length)) > 0) {
                byteArrayOutputStream.write(buffer, 0, readLen);
            }
            // toString decodes the bytes with the platform default charset, which is UTF-8 on
            // Android.
            return new JSONObject(byteArrayOutputStream.toString());
        } catch (Throwable e) {
            return null;
        }finally {
            // Both streams are closed on every path, including the early returns where they are
            // still null; failures while closing are ignored.
            if(fileInputStream != null){
                try {
                    fileInputStream.close();
                }catch (IOException e){

                }
            }
            if(byteArrayOutputStream != null){
                try {
                    byteArrayOutputStream.close();
                }catch (IOException e){

                }
            }
        }
    }

    private static boolean isExternalStorageReady(Context context){
        // Before Android 6.0 the storage permission is granted at install, so only later versions
        // check it at runtime; the file is read only when the permission is held and storage is
        // mounted.
        boolean permission = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return permission && isMounted;
    }

}
