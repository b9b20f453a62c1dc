/*
 * Supplies fixed text values through static getters that keep no state, so each call returns the
 * same characters. Most return literals, while a few build their value at runtime by joining
 * single characters or numbers with String.valueOf.
 */
package com.alibaba.mtl.comp;

public class Constants {
    public static String getFixedCode() {
        return "4555";
    }

    public static String getCipherAlgorithm() {
        return "DES";
    }

    public static String getSpecialCharacters() {
        return "*()&^%$#";
    }

    public static String getZeroValue() {
        return "0";
    }

    /**
     * Joins String.valueOf(3) and String.valueOf(5) into "35". The value is built at runtime
     * rather than being a compile-time constant, so each call returns a new String that must be
     * compared with equals, never with ==.
     */
    public static String getNumberCode() {
        return String.valueOf(3) + String.valueOf(5);
    }

    public static String getZeroFlag() {
        return "0";
    }

    public static String getEmptyString() {
        return "";
    }

    public static String getPackageManagerFieldName() {
        return "mPM";
    }

    public static String getPackageManagerProxyClassName() {
        return "android.content.pm.IPackageManager$Stub$Proxy";
    }

    public static String getConfigName() {
        return "a_config";
    }

    /**
     * Builds "AV" from two chars at runtime. Like the other getters here that join chars, it
     * returns a fresh String that is not interned.
     */
    public static String getAudioVideoTag() {
        return String.valueOf('A') + String.valueOf('V');
    }

    public static String getBlankValue() {
        return "";
    }

    public static String getAccessPointTag() {
        return String.valueOf('A') + String.valueOf('P');
    }

    public static String getShortTagAs() {
        return String.valueOf('a') + String.valueOf('s');
    }

    public static String getAlnTag() {
        return String.valueOf('a') + String.valueOf('l') + String.valueOf('n');
    }

    public static String getAnTag() {
        return String.valueOf('a') + String.valueOf('n');
    }

    public static String getSignKey() {
        return "sign";
    }

    public static String getConnectivityService() {
        return "connectivity";
    }

    public static String getProxyHostProperty() {
        return "http.proxyHost";
    }

    public static String getProxyPortProperty() {
        return "http.proxyPort";
    }

    /**
     * Concatenates "-" and "1" into the text "-1", which a caller must parse itself if it needs
     * the number.
     */
    public static String getMinusOne() {
        return "-" + String.valueOf(1);
    }

    /**
     * Returns the same "connectivity" text as getConnectivityService, which is also the value of
     * Context.CONNECTIVITY_SERVICE.
     */
    public static String getConnectivityServiceId() {
        return "connectivity";
    }

    public static String getUnderscore() {
        return "_";
    }

    /**
     * The Java literal holds the regex \s*, which matches zero or more whitespace characters and
     * so also matches an empty string.
     */
    public static String getWhitespacePattern() {
        return "\\s*";
    }

    public static String getAppNameKey() {
        return "appName";
    }

    public static String getAppSizeKey() {
        return "appSize";
    }

    public static String getVersionKey() {
        return "version";
    }

    public static String getPackageNameKey() {
        return "packageName";
    }

    public static String getAppApplicationNameKey() {
        return "appApplicationName";
    }

    public static String getMacKey() {
        return "mac";
    }

    public static String getOne() {
        return "1";
    }

    public static String getZeroCode() {
        return String.valueOf('0');
    }

    public static String getModelKey() {
        return "model";
    }

    public static String getHoldCheckKey() {
        return "holdCheck";
    }

}
