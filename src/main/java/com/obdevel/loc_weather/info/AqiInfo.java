package com.obdevel.loc_weather.info;

import java.io.Serializable;

/**
 * One day's air quality index.
 */
public class AqiInfo implements Serializable {
    public int aqi;
}
