/*
 * Encodes text as UTF-8 Base64 using "-" and "_", with no line breaks and no trailing "=", e.g.
 * "ab" becomes "YWI".
 */
package com.fenvezo.polyunion.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 请求id等字符串编码（URL安全的Base64）
 */
public class StringEncoder {
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
