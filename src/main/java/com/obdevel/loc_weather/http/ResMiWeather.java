package com.obdevel.loc_weather.http;

import java.io.Serializable;
import java.util.List;

/**
 * A daily forecast answer: per day the temperature, wind direction (degrees), wind speed (km/h)
 * and weather code.
 */
public class ResMiWeather implements Serializable {

    public ForecastDaily forecastDaily;

    public static class ForecastDaily implements Serializable {
        public Values temperature;
        public Wind wind;
        public Values weather;
    }

    public static class Wind implements Serializable {
        public Values direction;
        public Values speed;
    }

    public static class Values implements Serializable {
        public List<MiInfo> value;
    }
}
