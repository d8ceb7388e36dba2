package com.obdevel.loc_weather.http.bean;

import java.io.Serializable;

/**
 * An hourly weather answer, handed to WeatherUtil.updateWeatherInfo.
 */
public class ResMzResult implements Serializable {
}
