package com.obdevel.loc_weather.http;

import java.io.Serializable;

/**
 * One day's pair of values: from is the day (or high) value, to the night (or low) value.
 */
public class MiInfo implements Serializable {
    public String from;
    public String to;
}
