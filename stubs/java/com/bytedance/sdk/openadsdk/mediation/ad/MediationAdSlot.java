/*
 * Stand-in for the ad SDK's mediation settings of a request (an ad service, not rebuilt here).
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

    private MediationSplashRequestInfo splashRequestInfo;

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            slot.splashRequestInfo = info;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
