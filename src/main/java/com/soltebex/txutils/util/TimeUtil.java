/*
 * Formats the calendar's instant with a new formatter each call, in the device's default time
 * zone.
 */
package com.soltebex.txutils.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {

    public static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
