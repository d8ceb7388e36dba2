/*
 * Robolectric tests of WeatherUtil's per-city caches in SharedPreferences and of its lookup
 * helpers. The age helper rewrites a cache entry's saved time into the past, so each cache's
 * lifetime can be probed on both sides of its limit. The other tests walk the AQI band edges, the
 * icon and image lookups, the parsing of unreadable numbers and day strings, and which weather
 * hint wins for each set of conditions.
 */
package com.obdevel.loc_weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.obdevel.loc_weather.http.bean.ResNewLifeIndex;
import com.obdevel.loc_weather.http.bean.WeatherInfo;
import com.obdevel.loc_weather.info.AqiInfo;
import com.obdevel.loc_weather.info.ResAqi;
import com.obdevel.loc_weather.info.ResWeather;
import com.obdevel.loc_weather.util.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Moves the time a cache entry was saved back by the given minutes. */
    private void age(String prefs, String city, int minutes) {
        // Writes the time under the key made from the city_weather_update_time string with the
        // city filled in, where WeatherUtil reads the entry's save time. The long literal matters:
        // 43200 minutes, or 30 days, times 60000 is about 2.59 billion, which overflows int.
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                .putLong(context.getString(R.string.city_weather_update_time, city),
                        System.currentTimeMillis() - minutes * 60_000L).apply();
    }

    /**
     * Builds a minimal ResWeather holding only the city code and the current conditions, which is
     * all these tests set.
     */
    private static ResWeather weather(String city, String tmp, String hum, String wind, String vis, String cond) {
        ResWeather res = new ResWeather();
        res.Weather = new WeatherInfo();
        res.Weather.basic = new WeatherInfo.Basic();
        res.Weather.basic.city_code = city;
        res.Weather.now = new WeatherInfo.Now();
        res.Weather.now.tmp = tmp;
        res.Weather.now.hum = hum;
        res.Weather.now.wind_sc = wind;
        res.Weather.now.vis = vis;
        res.Weather.now.cond_txt = cond;
        return res;
    }

    @Test
    public void cachesRoundTripPerCityUntilTheyExpire() {
        WeatherUtil.saveWeatherInfo(weather("101010100", "3", "40", "2", "10", "晴"), context);
        // The weather cache is still returned after 30 days, and an unknown city gives null.
        age("weather_base64", "101010100", 60 * 24 * 30);
        assertEquals("晴", WeatherUtil.readWeatherInfo(context, "101010100").Weather.now.cond_txt);
        assertNull(WeatherUtil.readWeatherInfo(context, "101020100"));

        WeatherUtil.saveWeatherLifeInfo(weather("101010100", "3", "40", "2", "10", "晴").Weather, context);
        // The life-style cache lasts an hour: an entry 59 minutes old still reads, and one 61
        // minutes old gives null, as it does for the new life index below.
        age("weather_life_style", "101010100", 59);
        assertEquals("101010100", WeatherUtil.getWeatherLifeInfo(context, "101010100").getCity());
        age("weather_life_style", "101010100", 61);
        assertNull(WeatherUtil.getWeatherLifeInfo(context, "101010100"));

        ResNewLifeIndex index = new ResNewLifeIndex();
        index.city_id = "101010100";
        WeatherUtil.saveNewLifeIndex(index, context);
        assertEquals("101010100", WeatherUtil.getNewLifeIndex(context, "101010100").city_id);
        age("new_life_base64", "101010100", 61);
        assertNull(WeatherUtil.getNewLifeIndex(context, "101010100"));

        ResAqi aqi = new ResAqi();
        aqi.list = Collections.singletonList(new AqiInfo());
        WeatherUtil.saveAqiResult(context, aqi, "101010100");
        // The AQI cache is much shorter: an entry 5 minutes old still reads and one 7 minutes old
        // gives null, so its limit lies between them.
        age("weather_aqi_result", "101010100", 5);
        assertNotNull(WeatherUtil.getAqiResult(context, "101010100"));
        assertNull(WeatherUtil.getAqiResult(context, "101020100"));
        age("weather_aqi_result", "101010100", 7);
        assertNull(WeatherUtil.getAqiResult(context, "101010100"));
    }

    @Test
    public void aqiBandsMeetAtTheirEdgesAndEachLabelHasItsOwnArt() {
        // Each pair sits on a band edge, 50/51, 100/101 and so on, so moving any boundary by one
        // changes a label; the hour labels are shorter forms of the same bands.
        int[] edges = {50, 51, 100, 101, 150, 151, 200, 201, 300, 301};
        String[] labels = {"优", "良", "良", "轻度污染", "轻度污染", "中度污染", "中度污染", "重度污染", "重度污染", "严重污染"};
        String[] hours = {"优", "良", "良", "轻度", "轻度", "中度", "中度", "重度", "重度", "严重"};
        for (int i = 0; i < edges.length; i++) {
            assertEquals(labels[i], WeatherUtil.getAqiString(edges[i]));
            assertEquals(hours[i], WeatherUtil.getAqiHour(edges[i]));
        }
        assertEquals(R.drawable.shape_terrible_tx, WeatherUtil.getQualityBgId("严重污染"));
        assertEquals(R.drawable.ic_quality_serious, WeatherUtil.getQualityImageId("重度污染"));
        assertEquals(R.drawable.ic_wind_8, WeatherUtil.getWindImageId("东南风"));
        // This direction string matches no compass direction and falls back to ic_wind_3.
        assertEquals(R.drawable.ic_wind_3, WeatherUtil.getWindImageId("无持续风向"));

        ImageView digit = new ImageView(context);
        WeatherUtil.setTemperatureImage(7, digit);
        assertEquals(R.drawable.number_7, shadowOf(digit.getDrawable()).getCreatedFromResId());
        WeatherUtil.setTemperatureImage(-3, digit);
        // A negative digit value gives the 0 image rather than failing.
        assertEquals(R.drawable.number_0, shadowOf(digit.getDrawable()).getCreatedFromResId());

        // An unreadable temperature parses as 0.
        assertEquals(0, WeatherUtil.getTemp("N/A"));
        // The split point depends on the day's length: "12月5日" splits after the month number,
        // while "12月15日" splits after the month character.
        assertArrayEquals(new String[]{"12", "月5日"}, WeatherUtil.getDay("12月5日"));
        assertArrayEquals(new String[]{"12月", "15日"}, WeatherUtil.getDay("12月15日"));
    }

    @Test
    public void weatherHintsFollowTheirOrder() {
        // Each case sets one combination of temperature, humidity, wind, visibility and condition.
        // Where several hints could apply, as with wind 5, rain and humidity 85 here, the expected
        // text shows which check comes first.
        assertEquals("大风低温天气，请注意保暖", WeatherUtil.getWeatherString(weather("c", "3", "85", "5", "10", "雨")));
        assertEquals("天气炎热，请注意防暑降温", WeatherUtil.getWeatherString(weather("c", "32", "50", "2", "10", "晴")));
        // an unreadable temperature is not heat
        assertEquals("", WeatherUtil.getWeatherString(weather("c", "N/A", "50", "2", "10", "晴")));
        assertEquals("风和日丽，室外能见度高", WeatherUtil.getWeatherString(weather("c", "20", "50", "2", "15", "多云")));
        assertEquals("天气湿冷，请预防感冒", WeatherUtil.getWeatherString(weather("c", "6", "85", "2", "10", "小雨")));
        assertEquals("外出有雨，请带上雨伞", WeatherUtil.getWeatherString(weather("c", "12", "85", "2", "10", "小雨")));
        assertEquals("道路结冰，请注意安全", WeatherUtil.getWeatherString(weather("c", "-8", "70", "2", "10", "多云")));
        assertEquals("天气阴冷，注意保暖", WeatherUtil.getWeatherString(weather("c", "4", "70", "2", "10", "阴")));
        assertEquals("天气干燥，请注意补水", WeatherUtil.getWeatherString(weather("c", "28", "30", "2", "10", "阴")));
        // Visibility is given as a decimal string, 0.5, so it must be read as a fractional value.
        assertEquals("室外能见度低，请注意交通安全", WeatherUtil.getWeatherString(weather("c", "28", "50", "2", "0.5", "阴")));
    }
}
