/*
 * Removes repeated ads from one batch, keeping the first ad seen for each key and the input order.
 * Every filter walks the input once and compares each ad against all ads already kept, so n ads
 * cost up to n² key lookups. The input list is left as is and a new list is returned. The dropped
 * ad, not the one it matched, is passed to the DspAd's reportDuplicate with a fixed code string.
 * Express filters key on package name alone, while feed filters fall back to the title, or to the
 * ad description for KsNativeAd, when the package is empty.
 */
package com.fenvezo.polyunion.util;

import android.content.Context;
import android.text.TextUtils;

import com.fenvezo.polyunion.bean.AdConfig;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdDeduplicator {

    // 判断一个百度广告信息是否齐全
    public static boolean isAppInfoComplete(NativeResponse ad){
        // TextUtils.isEmpty treats null and "" alike, so this is true only when version,
        // publisher, privacy link and permission link all hold text; one missing field makes it
        // false.
        return !TextUtils.isEmpty(ad.getAppVersion()) &&
                !TextUtils.isEmpty(ad.getPublisher()) &&
                !TextUtils.isEmpty(ad.getAppPrivacyLink()) &&
                !TextUtils.isEmpty(ad.getAppPermissionLink());
    }

    /**
     * 广点通原生模板广告去重
     */
    public static ArrayList<NativeExpressADView> filterDuplicateExpressAds(List<NativeExpressADView> adList, AdConfig.DspAd adDspBean, Context context){
        // Holds the kept ads in input order and is also the set each new ad is checked against, so
        // an empty input gives an empty list.
        ArrayList<NativeExpressADView> resultAds = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            boolean hasDuplicate = false;
            // An ad whose apk info URL yields no pkgName gets an empty key, skips the comparison
            // and is always kept; two such ads never count as duplicates of each other.
            String pkgName = extractPkgName(adList.get(i).getApkInfoUrl());
            if(!AdUtils.isEmpty(pkgName)){
                for (int j = 0; j < resultAds.size(); j++) {
                    String pkgName1 = extractPkgName(resultAds.get(j).getApkInfoUrl());
                    // Stopping at the first hit means each dropped ad is reported once, and a
                    // third copy of a package is matched against the first copy, just as the
                    // second was.
                    if (pkgName.equals(pkgName1)) {
                        hasDuplicate = true;
                        // Reports the incoming ad being dropped; the ad it matched stays in
                        // resultAds.
                        adDspBean.reportDuplicate(context, AdInfoHelper.getAdInfo(adList.get(i)), "200014");
                        break;
                    }
                }

            }
            if(!hasDuplicate){
                resultAds.add(adList.get(i));
            }
        }

        return resultAds;

    }

    /**
     * 广点通信息流广告去重
     */
    public static ArrayList<NativeUnifiedADData> filterDuplicateUnifiedAds(List<NativeUnifiedADData> adList, AdConfig.DspAd adDspBean, Context context){
        ArrayList<NativeUnifiedADData> resultAds = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            boolean hasDuplicate = false;
            String pkgName = extractPkgName(adList.get(i).getApkInfoUrl());
            String title = adList.get(i).getTitle();
            // An ad is compared only if it has a package or a title; with neither it is kept
            // unchecked.
            if(!AdUtils.isEmpty(pkgName) || !AdUtils.isEmpty(title)){
                for (int j = 0; j < resultAds.size(); j++) {
                    String pkgName1 = extractPkgName(resultAds.get(j).getApkInfoUrl());
                    String title1 = resultAds.get(j).getTitle();
                    // The package wins when present: an ad with a package matches only kept ads
                    // with the same package, even if their titles differ. Only an ad without a
                    // package is matched by title, and then against every kept ad, including ones
                    // that had a package. Example: with [pkg A, title "X"] kept, an incoming [no
                    // pkg, title "X"] is dropped, while [pkg B, title "X"] is kept.
                    if ((!AdUtils.isEmpty(pkgName) && pkgName.equals(pkgName1))
                            || (AdUtils.isEmpty(pkgName) && title.equals(title1))) {
                        hasDuplicate = true;
                        adDspBean.reportDuplicate(context, AdInfoHelper.getAdInfo(adList.get(i)), "200014");
                        break;
                    }
                }
            }
            if(!hasDuplicate){
                resultAds.add(adList.get(i));
            }
        }

        return resultAds;
    }

    /**
     * 穿山甲模板信息流广告去重
     */
    public static ArrayList<TTNativeExpressAd> filterDuplicateTtExpressAds(List<TTNativeExpressAd> adList, AdConfig.DspAd adDspBean, Context context){
        ArrayList<TTNativeExpressAd> resultAds = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            boolean hasDuplicate = false;
            // The key comes from the express ad's media extra map through getAdPackageName; an
            // empty key means the ad is kept without comparison.
            String packageName = getAdPackageName(adList.get(i));
            if(!AdUtils.isEmpty(packageName)){
                for (int j = 0; j < resultAds.size(); j++) {
                    String packageName1 = getAdPackageName(resultAds.get(j));
                    if (packageName.equals(packageName1)) {
                        hasDuplicate = true;
                        adDspBean.reportDuplicate(context, AdInfoHelper.getAdInfo(adList.get(i)), "200014");
                        break;
                    }
                }
            }

            if(!hasDuplicate){
                resultAds.add(adList.get(i));
            }
        }

        return resultAds;

    }


    /**
     * 穿山甲信息流广告去重
     */
    public static ArrayList<TTFeedAd> filterDuplicateTtFeedAds(List<TTFeedAd> adList, AdConfig.DspAd adDspBean, Context context){
        ArrayList<TTFeedAd> resultAds = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            boolean hasDuplicate = false;
            String packageName = getAdPackageName(adList.get(i));
            String title = adList.get(i).getTitle();
            if(!AdUtils.isEmpty(packageName) || !AdUtils.isEmpty(title)){
                for (int j = 0; j < resultAds.size(); j++) {
                    String packageName1 = getAdPackageName(resultAds.get(j));
                    String title1 = resultAds.get(j).getTitle();
                    // Same package-then-title rule as filterDuplicateUnifiedAds, with the package
                    // read from the feed ad's media extra map.
                    if ((!AdUtils.isEmpty(packageName) && packageName.equals(packageName1))
                        || (AdUtils.isEmpty(packageName) && title.equals(title1))) {
                        hasDuplicate = true;
                        adDspBean.reportDuplicate(context, AdInfoHelper.getAdInfo(adList.get(i)), "200014");
                        break;
                    }
                }
            }
            if(!hasDuplicate){
                resultAds.add(adList.get(i));
            }
        }

        return resultAds;

    }


    /**
     * 百度信息流广告去重
     */
    public static ArrayList<NativeResponse> filterDuplicateBaiduAds(List<NativeResponse> adList, AdConfig.DspAd adDspBean, Context context){
        ArrayList<NativeResponse> resultAds = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            boolean hasDuplicate = false;
            String appPackage = adList.get(i).getAppPackage();
            String title = adList.get(i).getTitle();
            if(!AdUtils.isEmpty(appPackage) || !AdUtils.isEmpty(title)){
                for (int j = 0; j < resultAds.size(); j++) {
                    String appPackage1 = resultAds.get(j).getAppPackage();
                    String title1 = resultAds.get(j).getTitle();
                    // Same package-then-title rule, using the NativeResponse's own app package and
                    // title.
                    if ((!AdUtils.isEmpty(appPackage) && appPackage.equals(appPackage1))
                            || (AdUtils.isEmpty(appPackage) && title.equals(title1))) {
                        hasDuplicate = true;
                        adDspBean.reportDuplicate(context, AdInfoHelper.getAdInfo(adList.get(i)), "200014");
                        break;
                    }
                }
            }
            if(!hasDuplicate){
                resultAds.add(adList.get(i));
            }
        }

        return resultAds;

    }

    /**
     * 快手信息流广告去重
     */
    public static ArrayList<KsNativeAd> filterDuplicateKsAds(List<KsNativeAd> adList, AdConfig.DspAd adDspBean, Context context){
        ArrayList<KsNativeAd> resultAds = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            boolean hasDuplicate = false;
            String appPackage = adList.get(i).getAppPackageName();
            String description = adList.get(i).getAdDescription();
            if(!AdUtils.isEmpty(appPackage) || !AdUtils.isEmpty(description)){
                for (int j = 0; j < resultAds.size(); j++) {
                    String appPackage1 = resultAds.get(j).getAppPackageName();
                    String description1 = resultAds.get(j).getAdDescription();
                    // The ad description is the fallback key here instead of a title; an ad with
                    // neither package nor description is kept unchecked.
                    if ((!AdUtils.isEmpty(appPackage) && appPackage.equals(appPackage1))
                            || (AdUtils.isEmpty(appPackage) && description.equals(description1))) {
                        hasDuplicate = true;
                        adDspBean.reportDuplicate(context, AdInfoHelper.getAdInfo(adList.get(i)), "200014");
                        break;
                    }
                }
            }
            if(!hasDuplicate){
                resultAds.add(adList.get(i));
            }
        }

        return resultAds;

    }

    // 从apkInfoUrl的参数中取出pkgName的值
    public static String extractPkgName(String apkInfoUrl) {
        // Stays empty when no parameter carries a value, which the filters read as no key.
        String result = "";
        String[] info = apkInfoUrl.split("&");
        for (String item : info) {
            // contains matches any segment that has pkgName anywhere in it, and the first such
            // segment with a value wins. Example: "id=7&pkgName=com.a.b&v=2" splits into three
            // segments, and the second splits on "=" into [pkgName, com.a.b], giving "com.a.b".
            if (item.contains("pkgName")) {
                String[] pkgInfo = item.split("=");
                // A bare "pkgName=" splits into one element because String.split drops trailing
                // empty strings, so the loop moves on to later segments; a value that itself
                // contains "=" is cut at that "=".
                if (pkgInfo.length > 1) {
                    result = pkgInfo[1];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取穿山甲模板广告的包名
     *
     * @param ad TTNativeExpressAd
     * @return AdPackageName
     */
    public static String getAdPackageName(TTNativeExpressAd ad) {
        String adPackageName = "";
        HashMap<String, Object> infoHashMap = (HashMap<String, Object>) ad.getMediaExtraInfo();
        // The entry may be any object and becomes text through toString; a missing or null entry
        // leaves the empty string, which the filters treat as no package.
        if (infoHashMap.get("ad_package_name") != null) {
            adPackageName = infoHashMap.get("ad_package_name").toString();
        }
        return adPackageName;
    }

    /**
     * 获取穿山甲信息流广告的包名
     *
     * @param ad TTFeedAd
     * @return AdPackageName
     */
    public static String getAdPackageName(TTFeedAd ad) {
        String adPackageName = "";
        HashMap<String, Object> infoHashMap = (HashMap<String, Object>) ad.getMediaExtraInfo();
        // Same lookup as the express-ad overload, applied to the feed ad's media extra map.
        if (infoHashMap.get("ad_package_name") != null) {
            adPackageName = infoHashMap.get("ad_package_name").toString();
        }
        return adPackageName;
    }
}
