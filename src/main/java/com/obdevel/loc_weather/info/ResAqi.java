package com.obdevel.loc_weather.info;

import java.io.Serializable;
import java.util.List;

/**
 * The AQI server's answer: one AqiInfo a day, from today on.
 */
public class ResAqi implements Serializable {
    public List<AqiInfo> list;
}
