/*
 * Stand-in for the ad SDK's mediation manager of a splash ad (an ad service, not rebuilt here):
 * destroy releases the ad.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class MediationSplashManager {

    private final CSJSplashAd ad;

    public MediationSplashManager(CSJSplashAd ad) {
        this.ad = ad;
    }

    public void destroy() {
        ad.release();
    }
}
