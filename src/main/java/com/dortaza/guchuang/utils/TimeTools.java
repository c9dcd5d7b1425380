/*
 * Formats a duration in milliseconds as zero-padded hours, minutes and seconds, e.g. 3725000 ms
 * gives 3725 s, then 1 hour, 2 minutes and 5 seconds, printed as "01H 02M 05S".
 */
package com.dortaza.guchuang.utils;

public class TimeTools {

    public static String getCountTimeByLong(long finishTime) {
        // The sub-second remainder is dropped, hours are not wrapped at 24 (100 hours prints
        // "100H"), and a negative input prints "00H 00M 00S".
        int totalTime = (int) (finishTime / 1000);//秒

        int hour = 0, minute = 0, second = 0;

        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - hour * 3600;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - minute * 60;
        }
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour).append("H ");
        } else {
            sb.append(hour).append("H ");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append("M ");
        } else {
            sb.append(minute).append("M ");
        }
        if (second < 10) {
            sb.append("0").append(second).append("S");
        } else {
            sb.append(second).append("S");
        }
        return sb.toString();
    }
}
