/*
 * Widget provider that applies the widget_wechat layout to every listed instance on each update.
 * It makes widget_scan start an ACTION_VIEW intent for its own URI scheme, following the same
 * steps as the other scanner widget with a different layout and URI.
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
 * 微信扫一扫 (2 x 1): a tap opens WeChat's scanner.
 */
public class WidgetWechat extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_wechat);
        Intent scan = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://scanqrcode"));
        views.setOnClickPendingIntent(R.id.widget_scan, PendingIntent.getActivity(context, 0, scan, PendingIntent.FLAG_UPDATE_CURRENT));
        // Passing the whole id array sends one RemoteViews to every instance in a single call.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
