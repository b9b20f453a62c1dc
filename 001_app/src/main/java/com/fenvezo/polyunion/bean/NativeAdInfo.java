/*
 * Carries what the interstitial template needs to display one native ad: the main image and logo
 * bitmaps, the ad view, the texts, the interaction type, an optional countdown and the
 * NativeAdsResponse it came from. All fields are final and set in the constructor; the class only
 * reads them back.
 */
package com.fenvezo.polyunion.bean;

import android.graphics.Bitmap;
import android.view.View;

import com.fenvezo.polyunion.view.NativeAdsResponse;

/**
 * 插屏模板弹窗展示所需的广告素材
 */
public class NativeAdInfo {
    private final Bitmap mainImage;
    private final Bitmap logo;
    private final int countdownSeconds;
    private final View adView;
    private final int interactionType;
    private final String title;
    private final String desc;
    private final NativeAdsResponse adData;

    public NativeAdInfo(NativeAdsResponse adData, Bitmap mainImage, Bitmap logo, View adView, int interactionType, String title, String desc, int countdownSeconds) {
        this.adData = adData;
        this.mainImage = mainImage;
        this.logo = logo;
        this.adView = adView;
        this.interactionType = interactionType;
        this.title = title;
        this.desc = desc;
        this.countdownSeconds = countdownSeconds;
    }

    public Bitmap getMainImage() {
        return mainImage;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public boolean hasCountdown() {
        // Zero and negative counts both mean no countdown, e.g. 5 shows one and 0 does not.
        return countdownSeconds > 0;
    }

    public View getAdView() {
        return adView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public NativeAdsResponse getAdData() {
        return adData;
    }
}
