/*
 * Formats a timestamp as a short relative time and checks whether a string matches a mobile-number
 * pattern.
 */
package com.pelnelix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeFormatter {
    public static String formatRelativeTime(long dateTime) {
        Date date = new Date(dateTime);
        Date today = new Date();
        long diff = today.getTime() - date.getTime();
        today.setHours(23);
        today.setMinutes(59);
        today.setSeconds(59);
        // Integer division makes this true for any gap under a day in either direction. A future
        // time within a day therefore gives a negative gap, which returns the first text. Example:
        // a 90,000 ms gap gives "1" plus the minute suffix, and 7,300,000 ms gives "2" plus the
        // hour suffix.
        if (diff / 86400000 == 0) {
            if (diff < 10000) {
                return "刚刚";
            } else if (diff < 60000) {
                return String.valueOf(diff / 1000) + "秒前";
            } else if (diff < 3600000) {
                return String.valueOf(diff / 60000) + "分钟前";
            } else {
                return String.valueOf(diff / 3600000) + "小时前";
            }
        }
        SimpleDateFormat mSimpleDate = new SimpleDateFormat(DateFormat.MM_DD_HH_MM.getPattern(), Locale.ENGLISH);
        return mSimpleDate.format(date);
    }
    
    public static boolean isMobileNumber(String phone) {
        // Accepts exactly 11 digits that start with 13, with 18, or with 15 followed by any digit
        // except 4.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher match = pattern.matcher(phone);
        return match.matches();
    }
}
