/*
 * Carries one flag telling subscribers whether an ad should be shown.
 */
package com.jalbevik.gsee.event;

/**
 * 广告事件
 */
public class AdEvent {

    private boolean isShowAd;

    public boolean isShowAd() {
        return isShowAd;
    }

    public void setShowAd(boolean showAd) {
        isShowAd = showAd;
    }
}
