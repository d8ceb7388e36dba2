package com.obdevel.loc_weather.info;

import java.io.Serializable;
import java.util.List;

/**
 * A city's daily forecast, from today on.
 */
public class Forecast implements Serializable {
    public String cityCode;
    public List<DailyInfo> daily_forecast;
}
