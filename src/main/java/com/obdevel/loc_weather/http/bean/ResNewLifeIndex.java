package com.obdevel.loc_weather.http.bean;

import java.io.Serializable;

/**
 * A city's life indexes, keyed by city_id in the cache.
 */
public class ResNewLifeIndex implements Serializable {
    public String city_id;
}
