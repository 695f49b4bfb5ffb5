/*
 * Calendar helpers: a Gregorian leap-year test, month lengths from a leap flag, and weekday
 * lookups through java.util.Calendar that return 0 for Sunday through 6 for Saturday. Each getter
 * also stores its result in a matching field, which every later call overwrites.
 */
package com.soltebex.dtrmyy_hospital.order.util;

import java.util.Calendar;

public class CalendarUtil {

    private int daysInMonth = 0;
    private int firstWeekday = 0;
    private int dayOfWeek = 0;

    /**
     * 1900 fails both branches because it divides by 100 but not by 400. 2000 passes the first
     * branch, and 2024 passes the second.
     */
    public boolean isLeapYear(int year) {
        final int centuryRemainder = year % 100;
        if (centuryRemainder == 0 && year % 400 == 0) {
            return true;
        } else if (centuryRemainder != 0 && year % 4 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A month outside 1 to 12 matches no case and returns the field's previous value, which is 0
     * on a fresh instance.
     */
    public int getDaysOfMonth(boolean isLeap, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (isLeap) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                break;
        }
        return daysInMonth;

    }

    public int getFirstWeekday(int year, int month) {
        Calendar c = Calendar.getInstance();
        // The month argument is 1-based, so it becomes month - 1 for Calendar's 0-based months. A
        // default lenient Calendar rolls an overlarge day into the next month.
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK counts 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for Sunday.
        firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    public int getDayOfWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

}
