/*
 * Turns a timestamp in milliseconds into a relative English label measured against the current
 * clock. getFriendlyTimeSpanByNow uses seconds or minutes within the last hour, then today or
 * yesterday with a clock time, then a calendar date. getStandardDate picks the largest of month,
 * day, hour, minute or second whose rounded-up count exceeds one. getWeeOfToday supplies local
 * midnight as the boundary for today.
 */
package com.dortaza.guchuang.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtiles {

    public static String getFriendlyTimeSpanByNow(final long millis) {
      long span = System.currentTimeMillis() - millis;
        // A timestamp in the future gives a negative span and also yields "just".
        if (span < 1000) {
          return "just";
       } else if (span < 60 * 1000) {
           return String.format(Locale.getDefault(), "%d second ago", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d minute ago", span / (60 * 1000)
               );
        } else{
            // 获取今天凌晨
            long weeTime =getWeeOfToday();
          int year = Calendar.getInstance().get(Calendar.YEAR);
           // %tR formats millis as 24-hour HH:mm with no separator, e.g. "today14:05"; yesterday
           // covers the 24 hours before local midnight.
           if (millis >= weeTime) {
                return String.format("today%tR", millis);
            } else if (millis >= weeTime - 24 * 60 * 60 * 1000) {
                return String.format("yesterday%tR", millis);
           } else if (Integer.parseInt(TimeUtils.millis2String(millis, new SimpleDateFormat("yyyy", Locale.getDefault()))) == year) {
               // Reached for a timestamp in the current calendar year, found by formatting millis
               // as yyyy and parsing it, so this pattern leaves the year out.
               return DateUtil.transferLongToDate("MMM d, HH:mm", millis);
            } else {
               return DateUtil.transferLongToDate("MMM d,yyyy HH:mm", millis);
           }
       }
    }
    /**
     * 将时间戳转换成相对时间显示
     * @param orgTime 毫秒数
     */
    public static String getStandardDate(long orgTime) {
        StringBuffer sb = new StringBuffer();
        long now = System.currentTimeMillis();
        long lastTime = now - orgTime;
        // Integer division runs before the final float division in these lines, so only that last
        // step is rounded up; second is whole seconds, truncated.
        long second = (long) Math.ceil(lastTime / 1000);             //秒
        long minute = lastTime / 60;
        long hour = (long) Math.ceil(minute / 60 / 1000.0f);         //时
        long day = (long) Math.ceil(lastTime / 24 / 60 / 60 / 1000.0f);          //天
        long month = (long) Math.ceil(lastTime / 30 / 24 / 60 / 60 / 1000.0f);   //月
        long year = (long) Math.ceil(lastTime / 12 / 30 / 24 / 60 / 60 / 1000.0f); //年
        minute = (long) Math.ceil(minute / 1000.0f);                 //分
        Calendar c = Calendar.getInstance();
        // These calendar fields describe orgTime itself and feed only the full date, printed once
        // month reaches 12 as year.month.day hour:minute with unpadded fields and the zero-based
        // month plus one.
        c.setTimeInMillis(orgTime);

        long nowYear = c.get(Calendar.YEAR);        //年
        long nowMonth = c.get(Calendar.MONTH);      //月
        long nowDay = c.get(Calendar.DAY_OF_MONTH); //天
        long hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        long minuteOfHour = c.get(Calendar.MINUTE);

        // A branch is taken only when its count is at least 2, so a count of 1 falls to the
        // smaller unit; for 90000 ms, second is 90, minute 1500 then ceil(1.5)=2, hour 1, day 1,
        // month 0, giving "2 minute ago".
        if (month - 1 > 0) {
            if (month < 12) {
                sb.append(month + " month");
            } else {
                sb.append(nowYear + "." + (nowMonth + 1) + "." + nowDay + " " + hourOfDay + ":" + minuteOfHour);
            }
        } else {
            if (day - 1 > 0) {
                if (day < 30) {
                    sb.append(day + " day");
                } else {
                    sb.append("one month");
                }
            } else {
                if (hour - 1 > 0) {
                    if (hour < 24) {
                        sb.append(hour + " hour");
                    } else {
                        sb.append("one day");
                    }
                } else {
                    if (minute - 1 > 0) {
                        if (minute == 60) {
                            sb.append("one hour");
                        } else {
                            sb.append(minute + " minute");
                        }
                    } else {
                        if (second - 1 > 0) {
                            if (second == 60) {
                                sb.append("one minute");
                            } else {
                                sb.append(second + " second");
                            }
                        } else {
                            sb.append(" just");
                        }
                    }
                }
            }
        }
        // " ago" is skipped for " just" and once month reaches 12, where the date is shown.
        if (month < 12 && !sb.toString().equals(" just")) {
            sb.append(" ago");
        }
        return sb.toString();
    }

    // 获取今天的开始时间
    private static long getWeeOfToday() {
        Calendar calendar = Calendar.getInstance();
        // Clears the hour, minute, second and millisecond of the current local time, giving the
        // start of today in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
