/*
 * Holds a forecast day's date, high and low, day and night conditions and wind, all as strings.
 */
package com.obdevel.loc_weather.info;

import java.io.Serializable;

/**
 * One day of a forecast.
 */
public class DailyInfo implements Serializable {
    public String date;
    public String tmp_max;
    public String tmp_min;
    public String cond_txt_d;
    public String cond_txt_n;
    public String wind_dir;
    public String wind_sc;
}
