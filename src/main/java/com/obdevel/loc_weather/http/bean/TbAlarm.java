package com.obdevel.loc_weather.http.bean;

import org.litepal.crud.DataSupport;

/**
 * A stored weather alarm. publishTime is in TimeUtil.TIME_FORMAT; isShow 0 hides a cleared
 * alarm, idRead 1 marks one the user opened.
 */
public class TbAlarm extends DataSupport {
    public String alarmTypeDesc;
    public String alarmContent;
    public String publishTime;
    public String location;
    public int isShow = 1;
    public int idRead;
}
