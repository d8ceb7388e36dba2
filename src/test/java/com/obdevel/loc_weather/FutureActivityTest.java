/*
 * Robolectric tests of the multi-day forecast screen, launched with a Forecast extra and a title.
 * They check the day columns, icons and wind levels, the empty columns past the data, and the size
 * and placement of the temperature chart. A Canvas that only counts calls tallies what the chart
 * draws. The AQI row is followed from the stub server and then from its cache on a second open. A
 * second test turns ads on and checks that a short AQI answer hides the row and caches nothing.
 */
package com.obdevel.loc_weather;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdevel.loc_weather.activity.FutureActivity;
import com.obdevel.loc_weather.info.DailyInfo;
import com.obdevel.loc_weather.info.Forecast;
import com.obdevel.loc_weather.util.TimeUtil;
import com.obdevel.loc_weather.util.WeatherUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FutureActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // The AQI request goes over plain HTTP, so it needs the shared stub server and proxy
        // settings.
        TestSupport.serve();
    }

    /**
     * Wind direction is fixed, while wind power is passed as given, so both a bare digit and a
     * value that already carries the unit can be tested.
     */
    private static DailyInfo day(String dayText, String nightText, String windPower, String max, String min) {
        DailyInfo day = new DailyInfo();
        day.cond_txt_d = dayText;
        day.cond_txt_n = nightText;
        day.wind_dir = "东北风";
        day.wind_sc = windPower;
        day.tmp_max = max;
        day.tmp_min = min;
        return day;
    }

    /**
     * Pads the two fixed days with clear days up to the requested count, then launches the screen
     * with the forecast under the data extra and the title under title. With a count of 2 or less,
     * only the two fixed days are sent.
     */
    private static FutureActivity open(String cityCode, int days) {
        Forecast forecast = new Forecast();
        forecast.cityCode = cityCode;
        forecast.daily_forecast = new ArrayList<>();
        forecast.daily_forecast.add(day("多云", "晴", "3", "10", "2"));
        forecast.daily_forecast.add(day("小雨", "阴", "4级", "8", "1"));
        while (forecast.daily_forecast.size() < days) {
            forecast.daily_forecast.add(day("晴", "晴", "2", "12", "3"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FutureActivity.class)
                .putExtra("data", forecast).putExtra("title", "北京");
        return Robolectric.buildActivity(FutureActivity.class, intent).setup().get();
    }

    private static String text(FutureActivity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaysTheChartAndTheAqiFromTheServerThenFromTheCache() throws Exception {
        FutureActivity activity = open("101010100", 5);
        shadowOf(getMainLooper()).idle();
        assertEquals("北京", text(activity, "action_title"));
        // The header always spans today to 14 days ahead, whatever number of days the forecast
        // holds.
        assertEquals("天气预报 (" + TimeUtil.selectDate(0) + " — " + TimeUtil.selectDate(14) + ")",
                text(activity, "weather_more_date"));
        assertEquals("今天", text(activity, "wea_days_forecast_week1"));
        assertEquals(TimeUtil.getWeek(1, "周"), text(activity, "wea_days_forecast_week2"));
        assertEquals(TimeUtil.getDateFormat(1), text(activity, "wea_days_forecast_day2"));
        assertEquals("晴", text(activity, "wea_days_forecast_weather_night_tv1"));
        ImageView dayIcon = activity.findViewById(R.id.wea_days_forecast_weather_day_iv1);
        assertEquals(R.drawable.ic_weather_cloudy_day, shadowOf(dayIcon.getDrawable()).getCreatedFromResId());
        // A bare wind level of 3 gets the unit appended, while a value of 4 that already has the
        // unit is shown unchanged, not doubled.
        assertEquals("3级", text(activity, "wea_days_forecast_wind_power_tv1"));
        assertEquals("4级", text(activity, "wea_days_forecast_wind_power_tv2"));
        // Column 6 lies past the five days of data and stays empty.
        assertEquals("", text(activity, "wea_days_forecast_week6"));
        int dataHeight = activity.findViewById(R.id.data_layout).getHeight();
        assertTrue(dataHeight > 0);
        // The view area is 1.2 times the data area's measured height, truncated to int: 417 gives
        // 500.
        assertEquals((int) (dataHeight * 1.2), activity.findViewById(R.id.view_layout).getLayoutParams().height);
        // the chart spans the columns, in the band between the day icons and the night icons
        View chart = activity.findViewById(R.id.line_char);
        assertEquals(activity.findViewById(R.id.data_layout).getWidth(), chart.getWidth());
        int[] chartAt = new int[2];
        int[] dayIconAt = new int[2];
        int[] nightIconAt = new int[2];
        chart.getLocationInWindow(chartAt);
        dayIcon.getLocationInWindow(dayIconAt);
        activity.findViewById(R.id.wea_days_forecast_weather_night_iv1).getLocationInWindow(nightIconAt);
        assertTrue(chart.getHeight() > 0 && chartAt[1] >= dayIconAt[1] + dayIcon.getHeight());
        assertTrue(chartAt[1] + chart.getHeight() <= nightIconAt[1]);

        // 5 days of data: 4 segments and 5 points a line; the 10 days of -1000 draw nothing
        int[] drawn = new int[2];
        // Overrides only drawLine and drawCircle to count them, so the chart's line and point
        // drawing is tallied without rendering.
        chart.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn[0]++;
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn[1]++;
            }
        });
        // Two lines of five days each: 2 × 4 segments gives 8 lines, and 2 × 5 points gives 10
        // circles.
        assertEquals(8, drawn[0]);
        assertEquals(10, drawn[1]);

        View aqi7 = activity.findViewById(R.id.wea_days_aqi_tv7);
        // The AQI answer arrives off the main thread, so the test waits until the seventh AQI cell
        // turns visible.
        assertTrue(TestSupport.until(() -> aqi7.getVisibility() == View.VISIBLE));
        assertEquals("严重污染", text(activity, "wea_days_aqi_tv7"));
        assertEquals("优", text(activity, "wea_days_aqi_tv1"));
        // The answer was cached for this city with 15 entries.
        assertEquals(15, WeatherUtil.getAqiResult(activity, "101010100").list.size());

        FutureActivity again = open("101010100", 5);
        assertEquals("严重污染", text(again, "wea_days_aqi_tv7"));
        // Only one request log line exists, so the second open took the AQI from the cache instead
        // of asking the server again.
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("aqi url")).count());
    }

    @Test
    public void aShortAqiAnswerIsIgnoredAndAdsShowAFeedAd() throws Exception {
        // The SDK setup and the ads-on preferences are in place before the screen is created.
        AppApplication.getInstance().initMySDK();
        TestSupport.adsOn(RuntimeEnvironment.getApplication());
        // A different city code selects a different stub AQI answer, and 15 days fill every
        // column.
        FutureActivity activity = open("101020100", 15);

        ViewGroup ad = activity.findViewById(R.id.adview_contailer2);
        // Waits for the feed ad to be added as the container's only child.
        assertTrue(TestSupport.until(() -> ad.getChildCount() == 1));
        // Then waits for the logged AQI response that begins with code 0, which shows the answer
        // came back.
        assertTrue(TestSupport.until(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.startsWith("aqi response = {\"code\":0"))));
        // A short sleep followed by an idle lets any work posted after that log line run before
        // the assertions.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.wea_days_aqi_tv1).getVisibility());
        // No AQI result is cached for this city.
        assertNull(WeatherUtil.getAqiResult(activity, "101020100"));
    }
}
