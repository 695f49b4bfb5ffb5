/*
 * Tests the registration screen's week calendar and its day list. The screen shows one seven-cell
 * week in a flipper, with cell 0 as Sunday. Tapping a cell loads that day's registrations into
 * rvOrder or shows tvEmpty, and a horizontal swipe on the grid moves one week forward or back,
 * crossing months and years. showWeek writes the screen's private week counters by reflection, so
 * a swipe can start from a fixed month and give repeatable dates. Each test logs in and opens the
 * screen through open, and tearDown settles pending requests before destroying it.
 */
package com.soltebex.dtrmyy_hospital.order.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.order.adapter.CalendarAdapter;
import com.soltebex.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private ActivityController<OrderActivity> controller;
    private OrderActivity activity;
    private final Calendar today = Calendar.getInstance();
    /**
     * DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so subtracting 1 gives today's cell in a
     * Sunday-first week, from 0 to 6.
     */
    private final int todayCell = today.get(Calendar.DAY_OF_WEEK) - 1;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
    }

    @After
    public void tearDown() {
        // Settling before destroy lets requests still in flight finish while the activity exists.
        Backend.settle();
        if (controller != null) {
            controller.destroy();
        }
    }

    private void open(String user, String password) {
        Backend.login(user, password);
        controller = Robolectric.buildActivity(OrderActivity.class).setup();
        activity = controller.get();
        Backend.settle();
    }

    private GridView grid() {
        // The flipper holds the visible week's grid as its first child.
        return (GridView) activity.flipperOrder.getChildAt(0);
    }

    private String dayAt(int cell) {
        return activity.calendarAdapter.formatDateAt(cell, "yyyy-MM-dd");
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private String rowName(int row) {
        // Measuring with 0 for both specs leaves the list unconstrained, and the following layout
        // places its children so getChildAt can reach them.
        activity.rvOrder.measure(0, 0);
        activity.rvOrder.layout(0, 0, 1000, 2000);
        return ((TextView) activity.rvOrder.getChildAt(row).findViewById(R.id.tv_order_name)).getText().toString();
    }

    private void tap(int cell) {
        // The adapter supplies a fresh cell view for the click, since no layout pass has attached
        // the grid's own children.
        grid().performItemClick(activity.calendarAdapter.getView(cell, null, grid()), cell, cell);
    }

    private void swipe(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Both events share y = 10 and are 50 ms apart, so only the horizontal distance decides
        // the swipe: right to left moves to the next week, left to right to the previous one.
        grid().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        grid().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /** Shows week w of a fixed month, through the screen's own counters, before swiping from it. */
    private void showWeek(int year, int month, int week) {
        ReflectionHelpers.setField(activity, "currentYear", year);
        ReflectionHelpers.setField(activity, "currentMonth", month);
        ReflectionHelpers.setField(activity, "currentWeek", week);
        // totalWeeks is recomputed for the chosen month so that crossing its last week behaves as
        // on the real screen.
        ReflectionHelpers.setField(activity, "totalWeeks", activity.weeksInMonth(year, month));
    }

    @Test
    public void showsThisWeekWithTodayMarked() {
        open("zhangwei", "123456");
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(today.getTime()), title());
        Calendar day = (Calendar) today.clone();
        // Stepping back todayCell days reaches the Sunday that begins the shown week.
        day.add(Calendar.DATE, -todayCell);
        for (int cell = 0; cell < 7; cell++) {
            assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()), dayAt(cell));
            // Only today's cell is activated; selection is tested separately in
            // tapOnADayListsThatDaysRegistrations.
            assertEquals(cell == todayCell, activity.calendarAdapter.getView(cell, null, grid()).isActivated());
            day.add(Calendar.DATE, 1);
        }
    }

    @Test
    public void loadsTodaysRegistrationsOnOpen() {
        open("zhangwei", "123456");
        assertEquals(View.VISIBLE, activity.rvOrder.getVisibility());
        assertEquals(2, activity.orderAdapter.getItemCount());
        assertEquals("刘洋", rowName(0));
        assertEquals("陈静", rowName(1));
    }

    @Test
    public void tapOnADayListsThatDaysRegistrations() {
        open("zhangwei", "123456");
        // Picks the previous day, or Monday when today is Sunday in cell 0, so the cell always
        // lies within the shown week.
        int neighbour = todayCell == 0 ? 1 : todayCell - 1;
        tap(neighbour);
        assertEquals(1, activity.orderAdapter.getItemCount());
        // The backend holds one registration on the day before today and a different one on the
        // day after, so the expected name depends on which side the neighbour lies.
        assertEquals(neighbour < todayCell ? "赵磊" : "孙丽", rowName(0));
        assertTrue(activity.calendarAdapter.getView(neighbour, null, grid()).isSelected());
    }

    @Test
    public void dayWithoutRegistrationsShowsTheEmptyImage() {
        open("zhangwei", "123456");
        // The tapped cell is at least three days from today, so it stays clear of the days the
        // backend gives registrations.
        tap(todayCell < 3 ? 6 : 0);
        assertEquals(View.VISIBLE, activity.tvEmpty.getVisibility());
        assertEquals(View.GONE, activity.rvOrder.getVisibility());
        controller.destroy();

        open("wangfang", "888888"); // no registrations at all: result 30041
        assertEquals(View.VISIBLE, activity.tvEmpty.getVisibility());
        assertEquals(View.GONE, activity.rvOrder.getVisibility());
    }

    @Test
    public void swipesBetweenWeeksAcrossTheYearsEnd() {
        open("zhangwei", "123456");
        showWeek(2024, 12, 4);
        // Week 4 of a month that starts on a Sunday begins on the 22nd, so the first swipe moves
        // to week 5, seven days later.
        swipe(300, 100);
        assertEquals("2024-12-29", dayAt(0));
        swipe(300, 100);
        // From the month's last week the next swipe enters the new year's first week, and the
        // title then follows the new month.
        assertEquals("2025-01-05", dayAt(0));
        assertEquals("2025年01月", title());
        swipe(100, 300);
        assertEquals("2024-12-29", dayAt(0));
        swipe(100, 300);
        assertEquals("2024-12-22", dayAt(0));
        assertEquals("2024年12月", title());
        // Each swipe leaves a single grid in the flipper, so the old weeks are not kept.
        assertEquals(1, activity.flipperOrder.getChildCount());
    }

    @Test
    public void stepsBackIntoAMonthThatEndsOnASaturday() {
        open("zhangwei", "123456");
        // November of that year ends on a Saturday, weekday 6 counted from Sunday as 0, so its
        // five weeks end exactly where December begins.
        assertEquals(5, activity.weeksInMonth(2024, 11));
        assertEquals(6, activity.lastWeekday(2024, 11));
        showWeek(2024, 12, 1);
        // Going back from December's first week must land on November's fifth week and not repeat
        // a week that overlaps both months.
        swipe(100, 300);
        assertEquals("2024-11-24", dayAt(0));
        swipe(300, 100);
        assertEquals("2024-12-01", dayAt(0));
    }

    @Test
    public void weeksOfAMonthThatStartsOnASunday() {
        open("zhangwei", "123456");
        // A 28-day February that starts on a Sunday fills exactly four weeks.
        assertEquals(4, activity.weeksInMonth(2015, 2));
        assertEquals(5, activity.weeksInMonth(2024, 12));
        // The final true argument builds the adapter for the month's first week; since the month
        // starts on a Sunday, cell 0 is the 1st itself.
        assertEquals("2024-12-01", new CalendarAdapter(activity, 2024, 12, 1, true).formatDateAt(0, "yyyy-MM-dd"));
    }

    @Test
    public void februaryCountsTheDaysOfTheShownYear() {
        open("zhangwei", "123456");
        activity.setYearMonth(2024, 12); // the screen opened in a leap year
        showWeek(2025, 2, 4);
        // From February's fourth week the swipe reaches the week of the 23rd, which runs into
        // March.
        swipe(300, 100);
        assertEquals("2025-02-23", dayAt(0));
        swipe(300, 100);
        // The following week starts seven days later, on March's second day, which holds only when
        // February is counted with the shown year's 28 days.
        assertEquals("2025-03-02", dayAt(0));
    }
}
