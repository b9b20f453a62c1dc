package com.fenvezo.polyunion;

/**
 * 聚合sdk公共常量
 */
public class FenveZoPolyConstant {
    // 网络类型：WIFI
    public static final int NETWORK_TYPE_WIFI = 4;
}
