/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here): init registers the app, start makes
 * the SDK ready, and the ads it then serves are blank placeholders (see TTAdNative).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static Context context;
    private static boolean ready;

    public static void init(Context appContext, String appId) {
        context = appContext.getApplicationContext();
        ready = false;
    }

    /** Succeeds once init has run; fails before. */
    public static void start(Callback callback) {
        ready = context != null;
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "sdk not init");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
