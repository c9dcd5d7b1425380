/*
 * Turns epoch milliseconds into display text using a pattern the caller gives.
 */
package com.dortaza.guchuang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats millis with pattern in the device's time zone; month names are English.
     */
    public static String transferLongToDate(String pattern, long millis) {
        // A new formatter is made on each call, so no instance is shared across threads.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }
}
