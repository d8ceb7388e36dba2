package com.obdevel.loc_weather.http;

/**
 * Turns the codes of a ResMiWeather into the Chinese texts the app shows.
 */
public class MiWeatherUtil {

    /** Weather phenomena by code 0 to 31 (China's national weather codes); 53 is haze. */
    private static final String[] WEATHERS = {"晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪",
            "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨",
            "沙尘暴", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪",
            "大到暴雪", "浮尘", "扬沙", "强沙尘暴"};
    /** Eight directions, each 45 degrees wide, clockwise from north. */
    private static final String[] DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /** The lowest wind speed (km/h) of Beaufort force 1 to 12. */
    private static final int[] FORCE_SPEEDS = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

    public static String getWeather(String code) {
        try {
            int value = Integer.parseInt(code.trim());
            if (value == 53) {
                return "霾";
            }
            return value >= 0 && value < WEATHERS.length ? WEATHERS[value] : "未知";
        } catch (RuntimeException e) {
            return "未知";
        }
    }

    public static String getWindDirection(String degrees) {
        try {
            double value = Double.parseDouble(degrees.trim());
            return DIRECTIONS[(int) Math.floor((value % 360 + 360 + 22.5) / 45) % 8];
        } catch (RuntimeException e) {
            return "无持续风向";
        }
    }

    /**
     * The Beaufort force of a speed in km/h, e.g. "3级".
     */
    public static String getWindPower(String speed) {
        try {
            double value = Double.parseDouble(speed.trim());
            int force = 0;
            while (force < FORCE_SPEEDS.length && value >= FORCE_SPEEDS[force]) {
                force++;
            }
            return force + "级";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
