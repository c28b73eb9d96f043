/*
 * Formats and parses dates with SimpleDateFormat and turns a yyyy-MM-dd HH:mm:ss timestamp into a
 * short relative label. A blank pattern falls back to yyyy-MM-dd HH:mm:ss, a null date formats as
 * an empty string, and empty or unparseable text parses to null. friendlyTime splits both the
 * current time and the given time into fields through these helpers and compares them as strings.
 */
package com.jalbevik.gsee.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间和日期工具类
 */
public class TimeUtils {
    /**
     * 获取当前日期时间字符串，格式：yyyy-MM-dd HH:mm:ss
     */
    public static String currentDateTime() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前日期字符串 格式：yyyy-MM-dd
     */
    public static String currentDate() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * 将日期按照给定的格式转换为字符串，默认yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(Date date, String pattern) {
        if (pattern == null || "".equals(pattern.trim())) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        return formatWithPattern(date, pattern);
    }

    /**
     * 将date按照指定的格式格式化为字符串并返回
     */
    private static String formatWithPattern(Date date, String pattern) {
        // Creates a new SimpleDateFormat on each call, using the default locale and time zone.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 将时间转化为友好的显示文本
     */
    public static String friendlyTime(String dateStr) {
        String friendlyStr = "";
        if (!TextUtils.isEmpty(dateStr)) {
            String nowDateTimeStr = TimeUtils.currentDateTime();
            String nowDateStr = TimeUtils.currentDate();

            String nowYearStr = TimeUtils.formatDate(TimeUtils.parseDate(nowDateTimeStr, "yyyy-MM-dd"), "yyyy");
            String nowMonthStr = TimeUtils.formatDate(TimeUtils.parseDate(nowDateTimeStr, "yyyy-MM-dd"), "MM");
            String nowDayStr = TimeUtils.formatDate(TimeUtils.parseDate(nowDateTimeStr, "yyyy-MM-dd"), "dd");
            String nowDHourStr = TimeUtils.formatDate(TimeUtils.parseDate(nowDateTimeStr, "yyyy-MM-dd HH:mm:ss"), "HH");
            String nowMinuteStr = TimeUtils.formatDate(TimeUtils.parseDate(nowDateTimeStr, "yyyy-MM-dd HH:mm:ss"), "mm");

            // Parsing with yyyy-MM-dd reads only the leading date and ignores the time after it,
            // so 2016-05-20 08:30:00 gives 2016-05-20; the hour and minute come from the full
            // pattern.
            String dateStrMinite = TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd"), "yyyy-MM-dd");
            String dateYearStr = TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd"), "yyyy");
            String dateMonthStr = TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd"), "MM");
            String dateDayStr = TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd"), "dd");
            String dateHourStr = TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss"), "HH");
            String dateMinuteStr = TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss"), "mm");

            // Same calendar day and hour: with now at 10:25, a time of 10:20 gives 5分钟前, while the
            // same minute or a later one gives 刚刚. Another hour of today shows HH:mm, such as
            // 08:30.
            if (nowDateStr.equals(dateStrMinite)) {
                if (nowDHourStr.equals(dateHourStr)) {
                    if ((Integer.parseInt(nowMinuteStr) - Integer.parseInt(dateMinuteStr)) > 0) {
                        friendlyStr = (Integer.parseInt(nowMinuteStr) - Integer.parseInt(dateMinuteStr)) + "分钟前";
                    } else {
                        friendlyStr = "刚刚";
                    }
                } else {
                    friendlyStr = TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
                }
            } else {
                // On a different day, an earlier or a later year shows only the year, such as
                // 2015年.
                if (Integer.parseInt(nowYearStr) > Integer.parseInt(dateYearStr)) {
                    friendlyStr = dateYearStr + "年";
                } else {
                    if (nowYearStr.equals(dateYearStr)) {
                        // Yesterday is recognised only within the same month, so April 30 seen on
                        // May 1 shows 04月30日; other days also show MM月dd日.
                        if (nowMonthStr.equals(dateMonthStr)
                                && (Integer.parseInt(nowDayStr) - Integer.parseInt(dateDayStr)) == 1) {
                            friendlyStr="昨天";
                        } else {
                            friendlyStr=TimeUtils.formatDate(TimeUtils.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
                        }
                    } else {
                        friendlyStr = dateYearStr + "年";
                    }
                }
            }
        }
        return friendlyStr;
    }

    /**
     * 将字符串按照指定格式解析为日期，默认yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDate(String date, String pattern) {
        if (pattern == null || "".equals(pattern.trim())) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date parseDate = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                // DateFormat.parse reads from the start of the text and may stop before its end,
                // which lets a shorter pattern take a prefix of a longer string.
                parseDate = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return parseDate;
    }

    /**
     * 将字符串按照指定格式截取为日期：formatDate("2016-05-20 08:30:00", "yyyy-MM-dd") 得到当天零点
     */
    public static Date formatDate(String date, String pattern) {
        // Gives the same result as parseDate. The choice between this overload and
        // formatDate(Date, String) follows the static type of the first argument.
        return parseDate(date, pattern);
    }
}
