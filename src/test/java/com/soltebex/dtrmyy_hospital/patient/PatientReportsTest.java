/*
 * Tests each report screen that is opened for a patient: lab results, examinations, orders, case
 * history and ECG. Each test starts a screen with a seed patient as the "patient" extra, reads its
 * rows once they are shown, then taps a row and checks the intent and the detail screen it leads
 * to. Rows come from PatientTesting.rows, which waits for the srl view to become visible and
 * settles before it reads the adapter. The last test runs a patient with no records through all
 * five list screens, and then a patient whose ECG load ends in a toast.
 */
package com.soltebex.dtrmyy_hospital.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.activity.AdviceActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.CaseHistoryActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.CaseHistoryDetailAcitivity;
import com.soltebex.dtrmyy_hospital.patient.activity.ECGActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.ECGDetailAcitvity;
import com.soltebex.dtrmyy_hospital.patient.activity.JianChaActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.JianChaDetailAcitvity;
import com.soltebex.dtrmyy_hospital.patient.activity.JianYanAcitvity;
import com.soltebex.dtrmyy_hospital.patient.activity.JianYanDetailAcitvity;
import com.soltebex.dtrmyy_hospital.patient.model.Advice;
import com.soltebex.dtrmyy_hospital.patient.model.JianYan;
import com.soltebex.dtrmyy_hospital.patient.model.JianYanDetail;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.page;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.patient;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.rows;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.start;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.tapRow;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PatientReportsTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        // Resets the seed data before every test, so patient lookups by name see the same records
        // each time.
        PatientTesting.fresh();
    }

    private static View content(Activity activity) {
        // The activity's root content view is the search root for screens that keep their list
        // outside a pager.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void labResultsByCardOrInHospitalNumberOpenTheReportsRows() throws Exception {
        // start(screen, name) sends the named seed patient with "from" set to "patient"; this
        // patient has two lab reports.
        JianYanAcitvity list = start(JianYanAcitvity.class, "陈建国");
        assertEquals(2, rows(content(list)).size());
        // The same patient arriving with "from" set to "notice" must still load the reports; its
        // second row is checked by report name.
        JianYanAcitvity fromNotice = start(JianYanAcitvity.class, new Intent()
                .putExtra("patient", patient("陈建国")).putExtra("from", "notice"));
        assertEquals("心肌酶谱", ((JianYan.ListBean) rows(content(fromNotice)).get(1)).getReport_name());

        // Tapping the first lab row must hand its report id on to the detail screen.
        Intent intent = tapRow(list, content(list), 0, JianYanDetailAcitvity.class);
        assertEquals("JY1001", intent.getStringExtra("report_id"));
        JianYanDetailAcitvity detail = start(JianYanDetailAcitvity.class, intent);
        // The detail's rows are the report's result lines, and its title shows the report date in
        // year-month-day form.
        List<?> results = rows(content(detail));
        assertEquals("2019年05月06日", text(detail, R.id.tv_title));
        assertEquals(2, results.size());
        // The first result's value is compared as text, exactly as the model holds it.
        assertEquals("11.2", ((JianYanDetail.ResultListBean) results.get(0)).getResult());
    }

    @Test
    public void examinationRowOpensItsReport() throws Exception {
        JianChaActivity list = start(JianChaActivity.class, "陈建国");
        assertEquals(1, rows(content(list)).size());
        Intent intent = tapRow(list, content(list), 0, JianChaDetailAcitvity.class);
        // The examination row passes its request number and its full timestamp as string extras;
        // the detail title shows only the date part of that time.
        assertEquals("JC1001", intent.getStringExtra("req_no"));
        assertEquals("2019-05-06 14:20:00", intent.getStringExtra("time"));

        JianChaDetailAcitvity detail = start(JianChaDetailAcitvity.class, intent);
        // Unlike the lab detail, this screen is read with text() and not rows(), which has no
        // wait, so the settle lets its request fill the fields first.
        Backend.settle();
        assertEquals("2019年05月06日", text(detail, R.id.tv_title));
        assertEquals("心脏彩超", text(detail, R.id.tv_jianchaD_class));
        assertEquals("符合冠心病改变", text(detail, R.id.tv_jianchaD_diagnostic));
        assertEquals("周明", text(detail, R.id.tv_jianchaD_doctor));
    }

    @Test
    public void ordersOfBothTypesGroupByColourAndShowARepeatedTimeOnce() throws Exception {
        AdviceActivity activity = start(AdviceActivity.class, "陈建国");
        // Page 0 of vp_advice holds the first order type; page 1 is checked further down.
        View longTerm = page(activity, R.id.vp_advice, 0);
        List<?> rows = rows(longTerm);
        // tv_tzsj is visible on page 0 and must be GONE on page 1.
        assertEquals(View.VISIBLE, longTerm.findViewById(R.id.tv_tzsj).getVisibility());
        // The first two rows share one colour and the third takes another, so colour marks a
        // group. The middle row's time is expected to be empty, while rows 0 and 2 keep their
        // times.
        int[] colours = {Color.rgb(30, 144, 255), Color.rgb(30, 144, 255), Color.rgb(255, 152, 18)};
        String[] times = {"2019-05-05 15:00:00", "", "2019-05-06 09:00:00"};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((Advice.ListBean) rows.get(i)).getColor());
            assertEquals(times[i], ((Advice.ListBean) rows.get(i)).getAdvice_time());
        }

        // Making page 1 current loads it, and rows() then waits for it the same way as for page 0.
        View temporary = page(activity, R.id.vp_advice, 1);
        assertEquals("心电图检查", ((Advice.ListBean) rows(temporary).get(0)).getYzmc());
        assertEquals(View.GONE, temporary.findViewById(R.id.tv_tzsj).getVisibility());
    }

    @Test
    public void caseHistoryEntryOpensItsDetail() throws Exception {
        CaseHistoryActivity list = start(CaseHistoryActivity.class, "陈建国");
        assertEquals(1, rows(content(list)).size());
        // The intent from tapRow goes straight into the detail screen, so the detail sees exactly
        // what the list sent.
        CaseHistoryDetailAcitivity detail = start(CaseHistoryDetailAcitivity.class,
                tapRow(list, content(list), 0, CaseHistoryDetailAcitivity.class));
        assertEquals("陈建国", text(detail, R.id.tv_caseD_name));
        // The age field joins sex and age with a slash, and the time field keeps two spaces
        // between the date and the time.
        assertEquals("男/67岁", text(detail, R.id.tv_caseD_age));
        assertEquals("2019-05-05  14:35", text(detail, R.id.tv_caseD_time));
        assertEquals("冠状动脉粥样硬化性心脏病", text(detail, R.id.tv_caseD_diagnose));
        assertEquals("反复胸闷三年，加重两天入院。", text(detail, R.id.tv_caseD_content));
    }

    @Test
    public void ecgRecordOpensItsReport() throws Exception {
        // The ECG test uses a different seed patient, one that has an ECG record.
        ECGActivity list = start(ECGActivity.class, "刘芳");
        assertEquals(1, rows(content(list)).size());
        ECGDetailAcitvity detail = start(ECGDetailAcitvity.class, tapRow(list, content(list), 0, ECGDetailAcitvity.class));
        // As with the examination detail, fields are read without a wait, so the settle comes
        // first.
        Backend.settle();
        assertEquals("2019-05-06", text(detail, R.id.tv_title));
        assertEquals("动态心电图", text(detail, R.id.tv_ecgD_jcxm));
        assertEquals("平均心率 76 次/分", text(detail, R.id.tv_ecgD_xdms));
    }

    @Test
    public void noRecordsShowTheEmptyListWithoutToastAndOtherErrorsAreToasted() throws Exception {
        // One patient without records is taken through all five list screens in turn.
        Class<?>[] screens = {JianYanAcitvity.class, JianChaActivity.class, AdviceActivity.class, CaseHistoryActivity.class, ECGActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = start(screen.asSubclass(Activity.class), "孙丽");
            // AdviceActivity keeps its rows inside a pager page, while the other screens keep them
            // in the content view.
            View list = screen == AdviceActivity.class ? page(activity, R.id.vp_advice, 0) : content(activity);
            // The simple class name is the assertion message, so a failure names the screen.
            assertEquals(screen.getSimpleName(), 0, rows(list).size());
        }
        // None of the five empty loads may show a toast; having no records is not an error.
        assertNull(ShadowToast.getLatestToast());

        // This patient's ECG load fails, and after settling the screen must toast the message the
        // server sent.
        start(ECGActivity.class, "周宝宝");
        Backend.settle();
        assertEquals("缺少证件号", ShadowToast.getTextOfLatestToast());
    }
}
