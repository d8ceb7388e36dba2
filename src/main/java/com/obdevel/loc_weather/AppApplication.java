package com.obdevel.loc_weather;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.litepal.LitePal;

public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    /**
     * Starts the SDKs that may only run once the user has agreed to the privacy policy: the ad
     * SDK is registered here and started by TTAdManagerHolder.init.
     */
    public void initMySDK() {
        TTAdSdk.init(this, "YOUR_APP_ID");
    }
}
