/*
 * Clock helpers in the device's default time zone: the current hour, and a millisecond timestamp
 * turned into a calendar day.
 */
package com.solreren.didipark.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /** The hour of day now, 0-23: the map prices pick the day price from 7 to 17. */
    public static Integer getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** A server time in milliseconds as yyyy-MM-dd. */
    public static String getDate(String time) {
        // time must hold digits only; anything else makes parseLong throw NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time)));
    }
}
