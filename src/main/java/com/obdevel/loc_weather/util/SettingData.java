/*
 * Keeps the app's settings in the private setting_data preferences: consent to the privacy policy
 * and the location mode.
 */
package com.obdevel.loc_weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdevel.loc_weather.activity.WelcomeActivity;

public class SettingData {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("setting_data", Context.MODE_PRIVATE);
    }

    public static boolean getIsAgreePrivate(Context context) {
        // Returns false until an answer has been stored.
        return prefs(context).getBoolean(WelcomeActivity.IS_AGREE, false);
    }

    public static void setIsAgreePrivate(Context context, boolean agree) {
        // apply saves in the background, but reads see the new value at once.
        prefs(context).edit().putBoolean(WelcomeActivity.IS_AGREE, agree).apply();
    }

    public static void setLocationMode(Context context, int mode) {
        prefs(context).edit().putInt("location_mode", mode).apply();
    }
}
