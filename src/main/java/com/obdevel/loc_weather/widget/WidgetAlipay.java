/*
 * Home-screen widget provider whose every update gives all listed instances the widget_alipay
 * layout. A tap on widget_scan fires an ACTION_VIEW intent for a custom URI scheme, and something
 * opens only if an installed app handles that scheme.
 */
package com.obdevel.loc_weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.obdevel.loc_weather.R;

/**
 * 支付宝扫一扫 (2 x 1): a tap opens Alipay's scanner.
 */
public class WidgetAlipay extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_alipay);
        Intent scan = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007"));
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated updates reuse one matching
        // PendingIntent rather than create a new one each time.
        views.setOnClickPendingIntent(R.id.widget_scan, PendingIntent.getActivity(context, 0, scan, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
