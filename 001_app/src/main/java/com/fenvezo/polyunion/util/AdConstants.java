/*
 * String values written into event reports, so every yes/no and success field is sent as "1" or
 * "0".
 */
package com.fenvezo.polyunion.util;

/**
 * 事件上报取值
 */
public class AdConstants {
    public static final String YES = "1";
    public static final String NO = "0";
    // "success" 字段在dsp事件与请求结果事件中取同一组值
    public static final String SUCCESS = YES;
    public static final String FAILURE = NO;
}
