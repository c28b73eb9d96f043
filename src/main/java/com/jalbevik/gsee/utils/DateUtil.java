/*
 * Parses and formats dates by handing the string or date and the pattern straight to TimeUtils,
 * adding no checks of its own.
 */
package com.jalbevik.gsee.utils;

import java.util.Date;

public class DateUtil {

    /**
     * 按格式解析日期，解析失败返回 null。
     */
    public static Date StringToDate(String date, String pattern) {
        return TimeUtils.parseDate(date, pattern);
    }

    /**
     * 按格式输出日期，日期为 null 时返回 ""。
     */
    public static String dateToString(Date date, String pattern) {
        return TimeUtils.formatDate(date, pattern);
    }
}
