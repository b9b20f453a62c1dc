/*
 * Response wrapper whose data field Gson fills with one app's package name, version code, md5 and
 * download url; data stays null when the body has none.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

/**
 * Where the server offers an app's APK: its url and md5.
 */
public class AppInfoResponse extends Response {

    private AppInfo data;

    public AppInfo getData() {
        return data;
    }

    public static class AppInfo {

        private String packageName;

        private int versionCode;

        private String md5;

        private String url;

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The only setter, so the url can be replaced after parsing while the other fields stay as
         * received.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
