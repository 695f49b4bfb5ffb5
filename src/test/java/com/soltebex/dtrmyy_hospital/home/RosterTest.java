/*
 * Walks the roster screens as a user would: the department list, then a department's experts, then
 * one expert's weekly clinic table. Each screen lists its rows in a RecyclerView with id rv, so
 * the helper row is shared by all three. Each step clicks a bound row and builds the next activity
 * from the intent that click started. Backend.fresh runs before every test, and the settledAtEnd
 * rule closes each one.
 */
package com.soltebex.dtrmyy_hospital.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.home.activity.DeptsActivity;
import com.soltebex.dtrmyy_hospital.home.activity.ExpertsActivity;
import com.soltebex.dtrmyy_hospital.home.activity.PaibanActivity;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    /**
     * Expected weekday labels in the table's row order, which starts with Monday.
     */
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
    }

    /** Row i of the screen's list, laid out once the answer has come. */
    private static View row(Activity screen, int i) {
        // Settling first lets the screen's pending backend answer fill the adapter before the list
        // is laid out.
        Backend.settle();
        RecyclerView list = screen.findViewById(R.id.rv);
        // RecyclerView only creates view holders during layout; a fixed 480 by 2000 pixel size
        // gives room for at least the seven table rows, and findViewHolderForAdapterPosition
        // returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the roster, taps the department so named, and opens its experts. */
    private static ExpertsActivity experts(String deptName) {
        DeptsActivity depts = Robolectric.buildActivity(DeptsActivity.class).setup().get();
        int i = 0;
        // The search advances one row at a time, so the department name must be present among the
        // laid-out rows.
        while (!text(row(depts, i), R.id.tv_fragment_contact).equals(deptName)) {
            i++;
        }
        row(depts, i).performClick();
        return Robolectric.buildActivity(ExpertsActivity.class, shadowOf(depts).getNextStartedActivity()).setup().get();
    }

    private static PaibanActivity week(String deptName, int expert) {
        ExpertsActivity experts = experts(deptName);
        row(experts, expert).performClick();
        // The click on an expert row only records the started intent, so the table activity is
        // built from that intent to carry over the chosen expert.
        Intent intent = shadowOf(experts).getNextStartedActivity();
        return Robolectric.buildActivity(PaibanActivity.class, intent).setup().get();
    }

    @Test
    public void theRosterGoesFromDepartmentToExpertToTheWeeksClinicsLabelledWithThisWeeksDates() {
        PaibanActivity paiban = week("专家门诊", 0);
        assertEquals("陈建国", text(paiban.getWindow().getDecorView(), R.id.tv_title));
        Calendar day = Calendar.getInstance();
        // Moves back to this week's Monday: DAY_OF_WEEK is 1 on Sunday and 2 on Monday, so Monday
        // gives (2+5)%7 = 0 days back and Sunday gives (1+5)%7 = 6.
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            View row = row(paiban, i);
            // Calendar.MONTH counts from zero, hence the +1, and neither the month nor the day is
            // zero-padded.
            assertEquals(WEEKDAYS[i] + "(" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH) + ")",
                    text(row, R.id.tv_paiban_adapter_date));
            // This expert holds morning clinics on the first and third rows and an afternoon
            // clinic only on the third; every other cell must be empty text rather than hidden.
            assertEquals(i == 0 || i == 2 ? "门诊" : "", text(row, R.id.tv_paiban_adapter_am));
            assertEquals(i == 2 ? "门诊" : "", text(row, R.id.tv_paiban_adapter_pm));
            day.add(Calendar.DATE, 1);
        }
    }

    @Test
    public void anOrdinaryDepartmentShowsTheOrdinaryClinicsAndOneWithoutExpertsTheEmptyImage() {
        PaibanActivity paiban = week("心内科", 0);
        assertEquals("", text(row(paiban, 0), R.id.tv_paiban_adapter_am));
        assertEquals("门诊", text(row(paiban, 1), R.id.tv_paiban_adapter_pm));
        assertEquals("门诊", text(row(paiban, 6), R.id.tv_paiban_adapter_am));

        ExpertsActivity none = experts("儿科");
        Backend.settle();
        // A department with no experts hides the refresh layout and shows the empty view in its
        // place.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.srl).getVisibility());
    }
}
