/*
 * Main screen that wires three entries to open the alarm, widgets and about screens.
 */
package com.obdevel.loc_weather.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obdevel.loc_weather.BaseActivity;
import com.obdevel.loc_weather.R;

/**
 * The main screen, opened by the splash: the entries to the app's other screens.
 */
public class WeatherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        open(R.id.item_alarm, AlarmActivity.class);
        open(R.id.item_widgets, WidgetsActivity.class);
        open(R.id.item_about, AboutActivity.class);
    }

    private void open(int id, final Class<?> screen) {
        // Each tap starts a new Intent for the class passed in; the lambda keeps that class, so
        // one helper serves all three entries.
        getView(id).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
