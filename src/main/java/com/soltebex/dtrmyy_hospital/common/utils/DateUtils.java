/*
 * Reformats a date string from one SimpleDateFormat pattern to another, both in Locale.CHINA. The
 * input comes back unchanged on any parse or format failure.
 */
package com.soltebex.dtrmyy_hospital.common.utils;

import com.soltebex.txutils.db.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 将字符串日期转换为自定义格式的日期字符串。<br>
     * 如果字符串不能转化为日期,则返回原字符串
     */
    public static String convertDateFormat(String decodestr, String from, String to) {
        try {
            // 判断这个字符串的长度
            SimpleDateFormat dateformat;
            // A shorter input is parsed against a prefix of the pattern: with from "yyyy-MM-dd
            // HH:mm" and a ten-character input, the pattern used is "yyyy-MM-dd".
            if (decodestr.length() < from.length()) {
                String template = from.substring(0, decodestr.length());
                dateformat = new SimpleDateFormat(template, Locale.CHINA);
            } else {
                dateformat = new SimpleDateFormat(from, Locale.CHINA);
            }

            Date date = dateformat.parse(decodestr);

            // 格式化输出
            SimpleDateFormat target = new SimpleDateFormat(to, Locale.CHINA);

            return target.format(date);
        } catch (Exception e) {
            LogUtil.log(e.toString());
            e.printStackTrace();
            // A null input also ends here, through the length call, and so returns null.
            return decodestr;
        }
    }
}
