package com.obdevel.loc_weather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.obdevel.loc_weather.R;

public class MyUtil {

    /**
     * Sets the app's background picture, frosted, as the view's background: shrinking it eight
     * times and stretching it back with filtering blurs it.
     */
    public static void setBackgroundBlur(View view, Context context) {
        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_weather);
        Bitmap small = Bitmap.createScaledBitmap(picture,
                Math.max(1, picture.getWidth() / 8), Math.max(1, picture.getHeight() / 8), true);
        Bitmap frosted = Bitmap.createScaledBitmap(small, picture.getWidth(), picture.getHeight(), true);
        view.setBackground(new BitmapDrawable(context.getResources(), frosted));
    }

    /**
     * Shows the title; one longer than eight characters gets a smaller size so that it fits.
     */
    public static void setTextViewTitleSize(TextView textView, String title) {
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title != null && title.length() > 8 ? 15 : 18);
    }

    /**
     * The icon of a weather condition text such as "多云" or "小雨", by day or by night.
     */
    public static int getWeatherTypeImageID(String weather, boolean isDay) {
        if (weather == null) {
            return R.drawable.ic_weather_unknown;
        } else if (weather.contains("雷")) {
            return R.drawable.ic_weather_thunder;
        } else if (weather.contains("雪")) {
            return R.drawable.ic_weather_snow;
        } else if (weather.contains("雨")) {
            return R.drawable.ic_weather_rain;
        } else if (weather.contains("雾") || weather.contains("霾")) {
            return R.drawable.ic_weather_fog;
        } else if (weather.contains("沙") || weather.contains("尘")) {
            return R.drawable.ic_weather_dust;
        } else if (weather.contains("多云")) {
            return isDay ? R.drawable.ic_weather_cloudy_day : R.drawable.ic_weather_cloudy_night;
        } else if (weather.contains("晴")) {
            return isDay ? R.drawable.ic_weather_sunny_day : R.drawable.ic_weather_sunny_night;
        } else if (weather.contains("阴")) {
            return R.drawable.ic_weather_overcast;
        }
        return R.drawable.ic_weather_unknown;
    }
}
