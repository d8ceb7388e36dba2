/*
 * Shows a fifteen-day forecast screen for the Forecast passed in the intent extra "data". initView
 * reads that forecast, writes the date-range header and loads air-quality labels, taken from
 * WeatherUtil's saved result or else fetched over HTTP and then saved. It then calls
 * setDataToView, which fills fifteen columns of labels and icons and hands the daily highs and
 * lows to the line chart. After the first layout pass, the Runnable posted in onCreate resizes the
 * container and fits the chart between the day and night icon rows. When ads are enabled,
 * adHandler shows a feed ad each time it gets a message; getWeatherDaysForecast can add days built
 * from a ResMiWeather response to dailyList.
 */
package com.obdevel.loc_weather.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdevel.loc_weather.BaseActivity;
import com.obdevel.loc_weather.R;
import com.obdevel.loc_weather.gromore.MyLog;
import com.obdevel.loc_weather.gromore.TTAdManagerHolder;
import com.obdevel.loc_weather.http.HttpUtil;
import com.obdevel.loc_weather.http.MiInfo;
import com.obdevel.loc_weather.http.MiWeatherUtil;
import com.obdevel.loc_weather.http.ResMiWeather;
import com.obdevel.loc_weather.info.AqiInfo;
import com.obdevel.loc_weather.info.DailyInfo;
import com.obdevel.loc_weather.info.Forecast;
import com.obdevel.loc_weather.info.ResAqi;
import com.obdevel.loc_weather.util.AdUtil;
import com.obdevel.loc_weather.util.MyUtil;
import com.obdevel.loc_weather.util.SignUtil;
import com.obdevel.loc_weather.util.TimeUtil;
import com.obdevel.loc_weather.util.WeatherUtil;
import com.obdevel.loc_weather.view.ADLinearLayout;
import com.obdevel.loc_weather.view.MyLineChartViewDouble;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FutureActivity extends BaseActivity {

    private Forecast weatherResult = null;
    /**
     * Days shown on this screen. initView sets it to the forecast's own daily_forecast list, so
     * getWeatherDaysForecast appends to that same list object rather than to a copy.
     */
    private List<DailyInfo> dailyList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future);
        initView();
        final LinearLayout ll = findViewById(R.id.data_layout);
        // Deferred with post so it runs after the first layout pass, when getHeight, getBottom and
        // getTop return measured values; called directly in onCreate they would all be 0.
        ll.post(new Runnable() {
            @Override
            public void run() {
                int h  = ll.getHeight();
                LinearLayout l = findViewById(R.id.view_layout);
                FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) l.getLayoutParams();
                // The container gets 20% more than the data layout's measured height; for example,
                // h = 500 gives a height of 600.
                parms.height = (int) (h * 1.2);
                l.setLayoutParams(parms);
                // The chart takes the band between the day icons and the night icons.
                View dayIcon = findViewById(R.id.wea_days_forecast_weather_day_iv1);
                View chart = findViewById(R.id.line_char);
                LinearLayout.LayoutParams chartParms = (LinearLayout.LayoutParams) chart.getLayoutParams();
                // Uses the day icon's bottom as the chart's top margin, and the gap down to the
                // night icon's top as its height. For example, a bottom of 120 and a top of 420
                // give a margin of 120 and a height of 300.
                chartParms.topMargin = dayIcon.getBottom();
                chartParms.height = findViewById(R.id.wea_days_forecast_weather_night_iv1).getTop() - dayIcon.getBottom();
                chart.setLayoutParams(chartParms);
            }
        });
    }

    /**
     * Must run after setContentView, because every lookup here and in setDataToView uses views of
     * activity_future.
     */
    private void initView() {

        RelativeLayout rlBg = findViewById(R.id.city_manage_background);
        MyUtil.setBackgroundBlur(rlBg, this);

        findViewById(R.id.action_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The "data" extra must be present: if it is missing, forecast is null and the next use of
        // forecast.daily_forecast throws.
        Forecast forecast = (Forecast) getIntent().getSerializableExtra("data");
        TextView titleView = findViewById(R.id.action_title);
        dailyList = forecast.daily_forecast;
        MyUtil.setTextViewTitleSize(titleView, getIntent().getStringExtra("title"));

        TextView day14View = (TextView) getView(R.id.weather_more_date);
        // Builds a header covering offsets 0 through 14 from today, which are the same fifteen
        // days as the fifteen columns below.
        StringBuffer buffer = new StringBuffer("天气预报 (");
        buffer.append(TimeUtil.selectDate(0)).append(" — ").append(TimeUtil.selectDate(14)).append(")");
        day14View.setText(buffer.toString());

        // Runs before the columns are filled, but on a cache miss the AQI labels arrive later from
        // the network callback, so they can appear after the rest of the screen.
        getAqiList(forecast.cityCode);

        //Show the linechar_view.
        setDataToView(dailyList);
        //Init ad for dataView.
        if (AdUtil.isShowAdview(this)) {
            // adHandler is handed over only when AdUtil allows ads, so without ads no message
            // reaches it and the ad container is never filled.
            TTAdManagerHolder.init(adHandler);
        }
        findViewById(R.id.btn_qs).setVisibility(View.GONE);
    }

    /**
     * Builds seven arrays of fifteen views each, where index i in every array is the column for
     * day offset i. The first loop writes text and icons for the first fifteen entries of dataList
     * and ignores any beyond that. Columns past the end of a shorter list keep whatever the layout
     * gives them. The second loop fills fifteen-slot temperature arrays for the chart.
     */
    public void setDataToView(List<DailyInfo> dataList) {
        TextView[] weekArray = new TextView[]{
                (TextView) getView(R.id.wea_days_forecast_week1),
                (TextView) getView(R.id.wea_days_forecast_week2),
                (TextView) getView(R.id.wea_days_forecast_week3),
                (TextView) getView(R.id.wea_days_forecast_week4),
                (TextView) getView(R.id.wea_days_forecast_week5),
                (TextView) getView(R.id.wea_days_forecast_week6),
                (TextView) getView(R.id.wea_days_forecast_week7),
                (TextView) getView(R.id.wea_days_forecast_week8),
                (TextView) getView(R.id.wea_days_forecast_week9),
                (TextView) getView(R.id.wea_days_forecast_week10),
                (TextView) getView(R.id.wea_days_forecast_week11),
                (TextView) getView(R.id.wea_days_forecast_week12),
                (TextView) getView(R.id.wea_days_forecast_week13),
                (TextView) getView(R.id.wea_days_forecast_week14),
                (TextView) getView(R.id.wea_days_forecast_week15)};

        TextView[] dayArray = new TextView[]{
                (TextView) getView(R.id.wea_days_forecast_day1),
                (TextView) getView(R.id.wea_days_forecast_day2),
                (TextView) getView(R.id.wea_days_forecast_day3),
                (TextView) getView(R.id.wea_days_forecast_day4),
                (TextView) getView(R.id.wea_days_forecast_day5),
                (TextView) getView(R.id.wea_days_forecast_day6),
                (TextView) getView(R.id.wea_days_forecast_day7),
                (TextView) getView(R.id.wea_days_forecast_day8),
                (TextView) getView(R.id.wea_days_forecast_day9),
                (TextView) getView(R.id.wea_days_forecast_day10),
                (TextView) getView(R.id.wea_days_forecast_day11),
                (TextView) getView(R.id.wea_days_forecast_day12),
                (TextView) getView(R.id.wea_days_forecast_day13),
                (TextView) getView(R.id.wea_days_forecast_day14),
                (TextView) getView(R.id.wea_days_forecast_day15)};

        ImageView[] weaDayIvArray = new ImageView[]{
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv1),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv2),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv3),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv4),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv5),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv6),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv7),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv8),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv9),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv10),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv11),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv12),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv13),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv14),
                (ImageView) getView(R.id.wea_days_forecast_weather_day_iv15)};

        TextView[] weaDayTvArray = new TextView[]{
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv1),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv2),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv3),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv4),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv5),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv6),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv7),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv8),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv9),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv10),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv11),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv12),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv13),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv14),
                (TextView) getView(R.id.wea_days_forecast_weather_day_tv15)};

        TextView[] weaNightTvArray = new TextView[]{
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv1),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv2),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv3),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv4),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv5),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv6),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv7),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv8),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv9),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv10),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv11),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv12),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv13),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv14),
                (TextView) getView(R.id.wea_days_forecast_weather_night_tv15)};

        ImageView[] weaNightIvArray = new ImageView[]{
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv1),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv2),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv3),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv4),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv5),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv6),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv7),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv8),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv9),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv10),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv11),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv12),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv13),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv14),
                (ImageView) getView(R.id.wea_days_forecast_weather_night_iv15)};

        TextView[] windDirectionArray = new TextView[]{
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv1),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv2),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv3),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv4),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv5),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv6),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv7),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv8),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv9),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv10),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv11),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv12),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv13),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv14),
                (TextView) getView(R.id.wea_days_forecast_wind_direction_tv15)};

        TextView[] windPowerArray = new TextView[]{
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv1),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv2),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv3),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv4),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv5),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv6),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv7),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv8),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv9),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv10),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv11),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv12),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv13),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv14),
                (TextView) getView(R.id.wea_days_forecast_wind_power_tv15)};

        MyLineChartViewDouble lineChartView = findViewById(R.id.line_char);

        // Dates and weekday labels come from the offset i, not from item.date, so dataList must
        // start with today's forecast.
        for (int i = 0; i < dataList.size(); i++) {
            DailyInfo item = dataList.get(i);
            if (i < 15) {
                // Column 0 is always labelled 今天; the others get a weekday label from
                // TimeUtil.getWeek for offset i with the prefix 周.
                if (i == 0) {
                    weekArray[i].setText("今天");
                } else {
                    weekArray[i].setText(TimeUtil.getWeek(i, "周"));
                }
                dayArray[i].setText(TimeUtil.getDateFormat(i));

                // The same condition text picks the icon and fills the label; the boolean passed
                // to getWeatherTypeImageID is true for the day row and false for the night row.
                weaDayIvArray[i].setImageResource(MyUtil.getWeatherTypeImageID(item.cond_txt_d, true));
                weaDayTvArray[i].setText(item.cond_txt_d);

                weaNightTvArray[i].setText(item.cond_txt_n);
                weaNightIvArray[i].setImageResource(MyUtil.getWeatherTypeImageID(item.cond_txt_n, false));
                windDirectionArray[i].setText(item.wind_dir);

                // Appends the unit 级 only when it is missing, so "3" is shown as 3级 and "3级" stays
                // as it is. A null wind_sc would throw here.
                if (item.wind_sc.contains("级")) {
                    windPowerArray[i].setText(item.wind_sc);
                } else {
                    windPowerArray[i].setText(item.wind_sc + "级"); // 风力
                }
            }
        }

        // Days with no data get -1000 as their temperature. For example, a list of 10 days leaves
        // indices 10 to 14 at -1000 in both arrays, so the chart always receives exactly fifteen
        // values.
        int[] tempDay = new int[15];
        int[] tempNight = new int[15];
        for (int i = 0; i < 15; i++) {
            if (i < dataList.size()) {
                String max = dataList.get(i).tmp_max;
                String min = dataList.get(i).tmp_min;
                // tmp_max feeds the day line and tmp_min feeds the night line, each converted from
                // text to an int by WeatherUtil.getTemp.
                tempDay[i] = WeatherUtil.getTemp(max);
                tempNight[i] = WeatherUtil.getTemp(min);
            } else {
                tempDay[i] = -1000;
                tempNight[i] = -1000;
            }
        }
        lineChartView.setTempDay(tempDay);
        lineChartView.setTempNight(tempNight);
        // Forces a redraw so the chart paints the arrays it was just given.
        lineChartView.invalidate();
    }

    /**
     * Built during field initialisation, so it is bound to the thread that creates the activity.
     * Every message, whatever its contents, puts a feed ad into adview_contailer2. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler adHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ADLinearLayout adLayout = findViewById(R.id.adview_contailer2);
            ShowUnionFeedAd(adLayout, "YOUR_FEED_AD_SLOT_ID");
            return false;
        }
    });

    /**
     * When dailyList already has days, it keeps them and adds only the response days after them.
     * For example, 7 existing days and 15 temperature values add indices 7 to 14. When dailyList
     * is null or empty, it builds a new list from every index. The temperature list sets the
     * count, so the direction, speed and weather lists must each have at least that many entries,
     * or get throws.
     */
    private List<DailyInfo> getWeatherDaysForecast(ResMiWeather weatherResult) {
        if (dailyList != null && dailyList.size() > 0) {
            int offset = dailyList.size();
            int num = weatherResult.forecastDaily.temperature.value.size();

            for (int i = offset; i < num; i++) {
                DailyInfo item = new DailyInfo();

                // The same index i is read from all four value lists, so each list must hold one
                // entry per day in the same order.
                MiInfo windDirectionItem = weatherResult.forecastDaily.wind.direction.value.get(i);
                MiInfo windSpeedItem = weatherResult.forecastDaily.wind.speed.value.get(i);
                MiInfo weatherDaysFcItem = weatherResult.forecastDaily.weather.value.get(i);
                MiInfo temperatureItem = weatherResult.forecastDaily.temperature.value.get(i);

                item.date = TimeUtil.getYearDate(i);
                // In each MiInfo, from is used for the high temperature and the daytime condition,
                // and to is used for the low and the night-time condition.
                item.tmp_max = temperatureItem.from;
                item.tmp_min = temperatureItem.to;
                item.cond_txt_d = MiWeatherUtil.getWeather(weatherDaysFcItem.from);
                item.cond_txt_n = MiWeatherUtil.getWeather(weatherDaysFcItem.to);
                item.wind_dir = MiWeatherUtil.getWindDirection(windDirectionItem.from);
                // The wind label is derived from the speed value, not from a scale field; only
                // from is read for both wind fields.
                item.wind_sc = MiWeatherUtil.getWindPower(windSpeedItem.from);

                dailyList.add(item);
            }
        } else {
            dailyList = new ArrayList<>();
            int num = weatherResult.forecastDaily.temperature.value.size();

            for (int i = 0; i < num; i++) {
                DailyInfo item = new DailyInfo();

                MiInfo windDirectionItem = weatherResult.forecastDaily.wind.direction.value.get(i);
                MiInfo windSpeedItem = weatherResult.forecastDaily.wind.speed.value.get(i);
                MiInfo weatherDaysFcItem = weatherResult.forecastDaily.weather.value.get(i);
                MiInfo temperatureItem = weatherResult.forecastDaily.temperature.value.get(i);

                // The date is derived from the index as an offset from today, not taken from the
                // response.
                item.date = TimeUtil.getYearDate(i);
                item.tmp_max = temperatureItem.from;
                item.tmp_min = temperatureItem.to;
                item.cond_txt_d = MiWeatherUtil.getWeather(weatherDaysFcItem.from);
                item.cond_txt_n = MiWeatherUtil.getWeather(weatherDaysFcItem.to);
                item.wind_dir = MiWeatherUtil.getWindDirection(windDirectionItem.from);
                item.wind_sc = MiWeatherUtil.getWindPower(windSpeedItem.from);

                dailyList.add(item);
            }
        }

        return dailyList;
    }


    /**
     * 获取AQI数据
     */
    private void getAqiList(final String cityCode) {
        // A saved result is shown right away without checking its size, and no request is made.
        // Only a cache miss triggers the network request below.
        ResAqi result = WeatherUtil.getAqiResult(this, cityCode);
        if (result != null) {
            updateAqiView(result.list);
        } else {
            StringBuffer urlBuffer = new StringBuffer("http://api.weather-service.example/Api/Index/getAqi?cityid=");
            urlBuffer.append(cityCode);
            // The sign parameter is the MD5 hex digest of the city code followed by a fixed key
            // string, so it changes with each city.
            urlBuffer.append("&sign=").append(SignUtil.md5Hex(cityCode + "YOUR_AQI_SIGN_KEY"));
            MyLog.showLogDebug("aqi url = " + urlBuffer.toString());
            // OkHttp calls this Callback on a background thread, which is why the view update
            // below is posted with runOnUiThread.
            HttpUtil.DoGetInStaleTime(urlBuffer.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String responseData = response.body().string();
                        MyLog.showLogDebug("aqi response = " + responseData);
                        final ResAqi result = new Gson().fromJson(responseData, ResAqi.class);

                        // A response must parse and hold at least fifteen entries. Anything
                        // shorter leaves the AQI views unchanged and is not saved, so the next
                        // visit tries the network again.
                        if (result != null && result.list != null && result.list.size() >= 15) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateAqiView(result.list);
                                    // The result is saved only after it has been shown, so later
                                    // visits for this city take the cache path in getAqiList.
                                    WeatherUtil.saveAqiResult(FutureActivity.this, result, cityCode);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Writes one quality label per AQI entry, stopping at whichever is shorter, the list or the
     * fifteen views. For example, 10 entries fill views 1 to 10, and views 11 to 15 keep their
     * layout state. Each filled view is made visible, since it may start hidden.
     */
    private void updateAqiView(List<AqiInfo> aqiList) {
        TextView[] aqiTvArray = new TextView[]{
                (TextView) getView(R.id.wea_days_aqi_tv1),
                (TextView) getView(R.id.wea_days_aqi_tv2),
                (TextView) getView(R.id.wea_days_aqi_tv3),
                (TextView) getView(R.id.wea_days_aqi_tv4),
                (TextView) getView(R.id.wea_days_aqi_tv5),
                (TextView) getView(R.id.wea_days_aqi_tv6),
                (TextView) getView(R.id.wea_days_aqi_tv7),
                (TextView) getView(R.id.wea_days_aqi_tv8),
                (TextView) getView(R.id.wea_days_aqi_tv9),
                (TextView) getView(R.id.wea_days_aqi_tv10),
                (TextView) getView(R.id.wea_days_aqi_tv11),
                (TextView) getView(R.id.wea_days_aqi_tv12),
                (TextView) getView(R.id.wea_days_aqi_tv13),
                (TextView) getView(R.id.wea_days_aqi_tv14),
                (TextView) getView(R.id.wea_days_aqi_tv15)};

        for (int i = 0; i < aqiList.size() && i < aqiTvArray.length; i++) {
            AqiInfo aqiInfo = aqiList.get(i);
            // 使用AQI值，查询质量显示用的质量字符串
            String quality = WeatherUtil.getAqiString(aqiInfo.aqi);
            aqiTvArray[i].setText(quality);
            aqiTvArray[i].setVisibility(View.VISIBLE);
            // The background is chosen from the same quality string as the text, so the label and
            // its colour always agree.
            aqiTvArray[i].setBackgroundResource(WeatherUtil.getQualityBgId(quality));
        }
    }
}
