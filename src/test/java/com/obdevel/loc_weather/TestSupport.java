package com.obdevel.loc_weather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obdevel.loc_weather.util.AdUtil;
import com.obdevel.loc_weather.util.TimeUtil;

import java.util.function.BooleanSupplier;

final class TestSupport {

    /** Runs the main looper until the condition holds, for work that ends on another thread. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** A later launch on the day after the first one: ads are on. */
    static void adsOn(Context context) {
        AdUtil.setCurrentVer(context);
        context.getSharedPreferences("ad_util", Context.MODE_PRIVATE).edit()
                .putString("init_date", TimeUtil.getYearDate(-1)).apply();
    }
}
