package com.obdevel.loc_weather.gromore;

import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    /**
     * Starts the ad SDK registered by AppApplication.initMySDK. The handler gets what 1 once the
     * SDK is ready and what 2 when it could not start.
     */
    public static void init(final Handler handler) {
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void fail(int code, String msg) {
                MyLog.showLogDebug("ad sdk start failed " + code + ": " + msg);
                handler.sendEmptyMessage(2);
            }
        });
    }
}
