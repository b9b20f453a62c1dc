/*
 * Supplies the fixed string tags and keys used by the main screen through static getters, each
 * returning the same literal on every call. Several getters share a value, so keys obtained
 * through different getters still match when stored and read.
 */
package com.ixvirex.adocker.ui.main;

public  class MainKeys {

    /**
     * Tag used to identify the main activity.
     */
    public static String getMainActivityTag() {
        return "ADockerMainActivity";
    }

    public static String getHomeFragmentTag() {
        return "HomeFragment";
    }

    public static String getWelfareTag() {
        return "Welfare";
    }

    public static String getPersonalCenterFragmentTag() {
        return "PersonalCenterFragment";
    }

    /**
     * Returns the same string as getHomeFragmentSaveKey, so a value stored with either key is
     * found with the other.
     */
    public static String getHomeFragmentKey() {
        return "HOME_FRAGMENT_KEY";
    }

    public static String getPersonalCenterFragmentKey() {
        return "PERSONAL_CENTER_FRAGMENT_KEY";
    }

    /**
     * Identical to getFragmentSelectedSaveKey.
     */
    public static String getFragmentSelectedKey() {
        return "FRAGMENT_SELECTED_KEY";
    }

    public static String getExtraFragmentItemKey() {
        return "extra_fragment_item";
    }

    /**
     * Same value as getHomeFragmentKey.
     */
    public static String getHomeFragmentSaveKey() {
        return "HOME_FRAGMENT_KEY";
    }

    /**
     * Same value as getPersonalCenterFragmentKey.
     */
    public static String getPersonalCenterFragmentSaveKey() {
        return "PERSONAL_CENTER_FRAGMENT_KEY";
    }

    public static String getFragmentSelectedSaveKey() {
        return "FRAGMENT_SELECTED_KEY";
    }

    /**
     * Equal to the platform's READ_PHONE_STATE permission name, so it can be passed wherever that
     * permission string is expected.
     */
    public static String getReadPhoneStatePermission() {
        return "android.permission.READ_PHONE_STATE";
    }

    public static String getSaveStateLogMessage() {
        return "MainActivity onSaveInstanceState";
    }

    public static String getRenewRemindKey() {
        return "RenewRemind";
    }

    public static String getNewVersionKey() {
        return "new_version";
    }

    public static String getDeclareUpdateKey() {
        return "declare_update";
    }

    /**
     * getWelfareTag, getWelfareFragmentKey and getWelfareKey all return "Welfare", so any of them
     * matches the others.
     */
    public static String getWelfareFragmentKey() {
        return "Welfare";
    }

    public static String getWelfareKey() {
        return "Welfare";
    }

    public static String getBehaviorKey() {
        return "Behavior";
    }

    public static String getAppExitKey() {
        return "AppExit";
    }

    public static String getHomeKey() {
        return "Home";
    }

    public static String getBackKey() {
        return "BACK";
    }
    public static String getDarkModeKey() {
        return "dark_mode";
    }

}
