/*
 * Builds the body of one usage report around a single DataBean. The constructors fill the page
 * name, the type, the result and an optional Separation. The remaining DataBean fields start at
 * null or zero and are written through its setters, reached via getData, before the request is
 * used.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Separation;

/**
 * One usage event: the page, the event type and its result; the sender fills in the device and
 * time fields of data before it goes out.
 */
public class ReportEventRequest {

    /**
     * Final and created with the request, so getData never returns null and every setter acts on
     * this one object.
     */
    private final DataBean data = new DataBean();

    public ReportEventRequest(String pageName, int type) {
        // Delegates with result 0, so separation stays null.
        this(pageName, type, 0);
    }

    public ReportEventRequest(String pageName, int type, int result) {
        data.pageName = pageName;
        data.type = type;
        data.result = result;
    }

    /**
     * Example: new ReportEventRequest(p, 3, s) gives type 3, result 0 and separation s.
     */
    public ReportEventRequest(String pageName, int type, Separation separation) {
        this(pageName, type, 0);
        data.separation = separation;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pageName;

        private int type;

        private int result;

        private Separation separation;

        /**
         * From here on, each field keeps null or 0 until one of the setters below writes it.
         */
        private String androidId;

        private String channel;

        private int versionCode;

        private String phoneNum;

        private long eventTime;

        private long spendTime;

        public String getPageName() {
            return pageName;
        }

        public int getType() {
            return type;
        }

        public int getResult() {
            return result;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public long getEventTime() {
            return eventTime;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public long getSpendTime() {
            return spendTime;
        }

        public void setSpendTime(long spendTime) {
            this.spendTime = spendTime;
        }
    }
}
