/*
 * Checks CalendarUtil's month lengths against the Gregorian leap-year rule, and its weekday
 * numbering, which runs from Sunday as 0 to Saturday as 6.
 */
package com.soltebex.dtrmyy_hospital.order.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CalendarUtilTest {

    private final CalendarUtil util = new CalendarUtil();

    @Test
    public void daysInMonthFollowLeapYears() {
        assertEquals(29, util.getDaysOfMonth(util.isLeapYear(2024), 2));
        assertEquals(28, util.getDaysOfMonth(util.isLeapYear(2025), 2));
        // 1900 divides by 100 but not by 400, so February has 28 days; 2000 divides by 400, so it
        // has 29.
        assertEquals(28, util.getDaysOfMonth(util.isLeapYear(1900), 2));
        assertEquals(29, util.getDaysOfMonth(util.isLeapYear(2000), 2));
        assertEquals(30, util.getDaysOfMonth(false, 11));
        assertEquals(31, util.getDaysOfMonth(true, 12));
    }

    @Test
    public void weekdaysCountFromSunday() {
        // 1 December 2024 was a Sunday, giving 0; 1 February 2025 was a Saturday, giving 6.
        assertEquals(0, util.getFirstWeekday(2024, 12));
        assertEquals(6, util.getFirstWeekday(2025, 2));
        assertEquals(6, util.getDayOfWeek(2024, 11, 30));
        assertEquals(2, util.getDayOfWeek(2024, 12, 31));
        // day 29 of a common February rolls over to Saturday 1 March
        assertEquals(6, util.getDayOfWeek(2025, 2, 29));
    }
}
