/*
 * Static helpers for debug logs under one tag and for short toasts, plain or with a custom layout.
 */
package com.obdevel.loc_weather.gromore;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevel.loc_weather.AppApplication;
import com.obdevel.loc_weather.R;

public class MyLog {

    private static final String TAG = "loc_weather";

    public static void showLogDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void showToast(String msg) {
        // Uses the application context, so no activity is needed, but AppApplication.onCreate must
        // already have set the instance.
        Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with the app's icon beside the text.
     */
    public static void showImageToast(Context context, String msg) {
        // Inflated with no parent, so the layout's root params are not applied; the text goes into
        // toast_text.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_image, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
