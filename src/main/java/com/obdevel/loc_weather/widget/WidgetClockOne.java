package com.obdevel.loc_weather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.obdevel.loc_weather.R;

/**
 * 简约时钟 (4 x 1): the time and the date; its TextClocks keep them.
 */
public class WidgetClockOne extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        appWidgetManager.updateAppWidget(appWidgetIds, new RemoteViews(context.getPackageName(), R.layout.widget_clock_one));
    }
}
