/*
 * Returns the calendar year of a date, using the device's default time zone and locale.
 */
package com.tallatra.foracquire.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
