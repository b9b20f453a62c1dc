/*
 * Stores one GUID string under key guid in the private fenvezo_poly_config preferences, and hands
 * initialization to SdkInitializer.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GuidStore
 * GUID 存储：表名 fenvezo_poly_config，配置项 guid。
 * 对外通过 {@link #initialize(Context)} 做初始化；{@link #getGuid(Context)} 读取；{@link #saveGuid(Context, String)} 写入。
 */
public class GuidStore {
    public static void initialize(Context context) {
        SdkInitializer.init(context);
    }

    public static String getGuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("fenvezo_poly_config", Context.MODE_PRIVATE);
        // Returns the empty default until saveGuid has stored a value.
        return sp.getString("guid", "");
    }

    public static boolean saveGuid(Context context, String guid) {
        SharedPreferences sp = context.getSharedPreferences("fenvezo_poly_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("guid", guid);
        // commit() writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

}
