package com.zenrelix.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's DateUtil: date formatting, parsing and arithmetic.
 */
public class DateUtil {

    public static String daFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String daFormatYmd(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static Date stringToDate(String date) {
        return cn.hutool.core.date.DateUtil.parse(date, "yyyy-MM-dd HH:mm:ss").toJdkDate();
    }

    public static String dateFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** A null date means now. */
    public static Date dateAddHours(Date date, int hours) {
        long time = date == null ? System.currentTimeMillis() : date.getTime();
        return new Date(time + hours * 3600000L);
    }
}
