/*
 * Stand-in for the ad SDK's manager (an ad service, not rebuilt here): hands out TTAdNative.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
