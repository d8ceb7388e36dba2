/*
 * Stand-in for the ad SDK's feed ad (an ad service, not rebuilt here): a blank grey placeholder
 * with the word 广告 (ad).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTFeedAd {

    private final TextView adView;

    TTFeedAd(Context context, AdSlot adSlot) {
        adView = new TextView(context);
        adView.setText("广告");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.LTGRAY);
        adView.setTextColor(Color.BLACK);
        adView.setMinimumHeight(adSlot.getImgAcceptedWidth() / 4);
    }

    public View getAdView() {
        return adView;
    }
}
