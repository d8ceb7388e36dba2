/*
 * Serializable holder of the current weather, with the city's code in basic and the observed
 * values as strings in now.
 */
package com.obdevel.loc_weather.http.bean;

import java.io.Serializable;

/**
 * A city's current weather: its city and the values observed now.
 */
public class WeatherInfo implements Serializable {

    public Basic basic;
    public Now now;

    public static class Basic implements Serializable {
        public String city_code;
    }

    public static class Now implements Serializable {
        public String tmp;
        public String hum;
        public String wind_sc;
        public String vis;
        public String cond_txt;
    }

    public String getCity() {
        // Throws a NullPointerException if basic is not set.
        return basic.city_code;
    }
}
