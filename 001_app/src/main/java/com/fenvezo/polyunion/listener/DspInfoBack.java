/*
 * Delivers either the loaded ad configuration with the request time and dsp code, or an error with
 * its search id and criteria id.
 */
package com.fenvezo.polyunion.listener;

import com.fenvezo.polyunion.bean.AdConfig;

/**
 * 聚合配置（dsp列表）请求回调
 */
public interface DspInfoBack {
    void onDspInfosBack(AdConfig adConfig, long costTime, int dspCode);

    void onError(String error, String sdkSearchId, int criteriaId, int dspCode, long costTime);
}
