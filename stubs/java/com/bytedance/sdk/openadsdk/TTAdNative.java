/*
 * Stand-in for the ad SDK's loader (an ad service, not rebuilt here). Once the SDK is started it
 * serves one blank placeholder ad per request, on the main thread: the splash ad loads and
 * renders at once, the feed ad is a grey box; before the start, every load fails.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /** timeout (ms) is never reached: the placeholder is at hand. */
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        mainHandler.post(() -> {
            if (!TTAdSdk.isSdkReady()) {
                listener.onSplashLoadFail(new CSJAdError(4000, "sdk not ready"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, adSlot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        mainHandler.post(() -> {
            if (TTAdSdk.isSdkReady()) {
                listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, adSlot)));
            } else {
                listener.onError(4000, "sdk not ready");
            }
        });
    }
}
