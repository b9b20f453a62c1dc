/*
 * Holds one trace entry for a DSP request. App, slot and channel are fixed at creation, while the
 * result can be replaced later through setResult once the outcome is known.
 */
package com.fenvezo.polyunion.bean;

/**
 * 一次dsp请求的链路监控记录
 */
public class MonitorRecord {
    private final String appId;
    private final String slotId;
    private String result;
    private final String channel;

    public MonitorRecord(String appId, String slotId, String result, String channel) {
        this.appId = appId;
        this.slotId = slotId;
        this.result = result;
        this.channel = channel;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getChannel() {
        return channel;
    }

    public String getResult() {
        return result;
    }
}
