/*
 * Offers the same two TimeUtils calls as DateUtil under the shorter names parse and format, with
 * no extra handling.
 */
package com.jalbevik.gsee.utils;

import java.util.Date;

public class DateUtils {

    public static Date parse(String date, String pattern) {
        return TimeUtils.parseDate(date, pattern);
    }

    public static String format(Date date, String pattern) {
        return TimeUtils.formatDate(date, pattern);
    }
}
