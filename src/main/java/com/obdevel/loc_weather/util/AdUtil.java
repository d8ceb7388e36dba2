package com.obdevel.loc_weather.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Keeps the day of the first launch and the version first launched; ads show only from the day
 * after the first launch.
 */
public class AdUtil {

    private static final String INIT_DATE = "init_date";
    private static final String CURRENT_VER = "current_ver";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_util", Context.MODE_PRIVATE);
    }

    /**
     * The day of the first launch (yyyy-MM-dd); the first call stores today.
     */
    public static String getInitDate(Context context) {
        SharedPreferences sp = prefs(context);
        String date = sp.getString(INIT_DATE, null);
        if (date == null) {
            date = TimeUtil.getYearDate(0);
            sp.edit().putString(INIT_DATE, date).apply();
        }
        return date;
    }

    /**
     * Stores the version of the first launch.
     */
    public static void setCurrentVer(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            prefs(context).edit().putString(CURRENT_VER, version).apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True once a first launch has stored its day and version, and that day is over.
     */
    public static boolean isShowAdview(Context context) {
        SharedPreferences sp = prefs(context);
        String date = sp.getString(INIT_DATE, null);
        return date != null && sp.getString(CURRENT_VER, null) != null
                && TimeUtil.getYearDate(0).compareTo(date) > 0;
    }
}
