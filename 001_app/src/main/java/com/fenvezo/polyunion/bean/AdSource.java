/*
 * Maps backend channel codes to ad sources and gates each one on whether its SDK can be found in
 * the app. getAdSourceByCode scans the constants in declaration order and returns the first whose
 * code matches and whose SDK check passes. The check result is cached on each constant, so the
 * class lookups run at most once per source once a result is cached.
 */
package com.fenvezo.polyunion.bean;

import com.baidu.mobads.sdk.api.AdView;
import com.jd.ad.sdk.JadYunSdk;
import com.sogou.feedads.api.AdClient;

/**
 * 广告来源枚举
 *
 * 使用场景：根据后端返回的 channel code 获取对应的广告来源
 * 使用方式：AdSource.getAdSourceByCode(channelCode)
 */
public enum AdSource {
    FENVEZO(0, "fenvezo"),
    BAIDU(32, "baidu"),
    GDT(34, "gdt"),
    SOUGOU(35, "sougou"),
    TOUTIAO(57, "toutiao"),
    KUAISHOU(85, "kuaishou"),
    HUAWEI(104, "huawei"),
    JD(105, "jingdong"),
    EC(1000, "ecommerce");

    private final int code;
    private final String name;
    /**
     * Null until the first check; after that it holds the outcome for the life of the process and
     * is shared by every caller of this constant.
     */
    private Boolean installed = null; // 使用包装类型，便于缓存

    AdSource(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 根据 code 获取广告来源，同时检查SDK是否已安装
     * @param code 渠道代码
     * @return 对应的 AdSource，如果找不到或未安装则返回 null
     */
    public static AdSource getAdSourceByCode(int code) {
        // The codes are unique, so at most one constant matches; an unknown code and a known code
        // whose SDK is not detected both yield null, for example 32 when the Baidu library is
        // absent.
        for (AdSource source : values()) {
            if (code == source.code && source.isAdSourceInstalled()) {
                return source;
            }
        }
        return null;
    }

    /**
     * 判断code和source是否匹配
     */
    public static boolean isAdSource(int code, AdSource adSource) {
        // Compares codes only and skips the install check that getAdSourceByCode applies.
        return code == adSource.code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 检测SDK是否已安装/集成（带缓存）
     * @return true表示已安装，false表示未安装
     */
    public boolean isAdSourceInstalled() {
        // 使用缓存避免重复检查
        if (installed != null) {
            return installed;
        }

        try {
            // Referencing the class literal of a library that is not packaged throws
            // NoClassDefFoundError, which is caught below. Only BAIDU, SOUGOU and JD are checked
            // this way; the other sources are set true without a check.
            switch (this) {
                case FENVEZO:
                    // 内部 SDK，总是返回 true
                    installed = true;
                    break;
                case BAIDU:
                    // 直接使用类引用检查
                    Class<?> baidu = AdView.class;
                    installed = true;
                    break;
                case GDT:
                    installed = true;
                    break;
                case SOUGOU:
                    // 搜狗广告SDK
                    Class<?> sougou = AdClient.class;
                    installed = true;
                    break;
                case TOUTIAO:
                    installed = true;
                    break;
                case KUAISHOU:
                    installed = true;
                    break;
                case JD:
                    Class<?> jd = JadYunSdk.class;
                    installed = true;
                    break;
                case HUAWEI:
                    installed = true;
                    break;
                case EC:
                    installed = true;
                    break;
                // Every constant has its own case, so this branch is not reached.
                default:
                    installed = false;
                    break;
            }
        } catch (Throwable e) {
            // 所有类未找到都返回false
            installed = false;
        }

        return installed == null ? false : installed;
    }
}
