package com.obdevel.loc_weather.info;

import com.obdevel.loc_weather.http.bean.WeatherInfo;

import java.io.Serializable;

/**
 * A weather answer, cached whole by WeatherUtil.saveWeatherInfo.
 */
public class ResWeather implements Serializable {
    public WeatherInfo Weather;
}
