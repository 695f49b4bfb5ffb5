/*
 * Runs the patient list screen under Robolectric against the Backend test server. Each test resets
 * the seed data, logs a doctor in, starts the list and reads patient names from a tab's recycler
 * adapter once that tab's list is shown. The tests cover the first two tabs and a refresh, an
 * empty list, and search by part of a name, its pinyin or its initials. The last test follows a
 * tapped row into the detail screen and then to five report screens, each of which must get the
 * same patient as its "patient" extra.
 */
package com.soltebex.dtrmyy_hospital.patient;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.activity.AdviceActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.CaseHistoryActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.ECGActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.JianChaActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.JianYanAcitvity;
import com.soltebex.dtrmyy_hospital.patient.activity.PatientDetailAcitvity;
import com.soltebex.dtrmyy_hospital.patient.activity.PatientListActivity;
import com.soltebex.dtrmyy_hospital.patient.fragment.PatientFragment;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.adapter;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.page;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.start;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.tapRow;
import static com.soltebex.dtrmyy_hospital.patient.PatientTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientListTest {

    /**
     * The rule from Backend.settledAtEnd wraps every test in this class.
     */
    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        // Each test starts from fresh seed data, so one test's edit to the server data, such as
        // reassigning a patient's doctor, cannot leak into the next.
        PatientTesting.fresh();
    }

    /** The tab at position, made current, once its list has loaded. */
    private static View tab(PatientListActivity activity, int position) {
        // page makes the pager show that position and returns its fragment's view. Waiting for rv
        // to become visible and then settling lets the tab's load finish before its adapter is
        // read.
        final View tab = page(activity, R.id.vp_patient_list, position);
        Backend.await(() -> tab.findViewById(R.id.rv).getVisibility() == View.VISIBLE);
        Backend.settle();
        return tab;
    }

    private static List<String> names(PatientListActivity activity, int position) {
        // This overload selects and waits for the tab first; the View overload reads the adapter
        // at once, so it suits a tab that has already loaded.
        return names(tab(activity, position));
    }

    private static List<String> names(View tab) {
        List<String> names = new ArrayList<>();
        // getData is untyped here, so each row is cast to the list's row model; a row of any other
        // type would throw ClassCastException.
        for (Object row : adapter(tab).getData()) {
            names.add(((Patient.PatientsBean) row).getPatient_name());
        }
        return names;
    }

    @Test
    public void mineAndOtherTabsListTheDoctorsPatientsAndRefreshReloads() throws Exception {
        // The logged-in account decides which patients the tabs list, so the login has to happen
        // before the activity starts.
        Backend.login("zhangwei", "123456");
        PatientListActivity activity = start(PatientListActivity.class, new Intent());
        assertEquals("[陈建国, 刘芳, 赵敏]", names(activity, 0).toString());
        // Reassigns the seed patient at index 3 to the logged-in doctor in the server data. The
        // screen can only see that change by reloading, and after the refresh the first tab must
        // list it after the three patients it already had.
        Backend.data().getAsJsonArray("patients").get(3).getAsJsonObject().addProperty("doctor_id", "zhangwei");
        ViewPager pager = activity.findViewById(R.id.vp_patient_list);
        ((PatientFragment) pager.getAdapter().instantiateItem(pager, 0)).onRefresh();
        // Lets the refresh's request complete before the names are read again.
        Backend.settle();
        assertEquals("[陈建国, 刘芳, 赵敏, 王磊]", names(activity, 0).toString());
        // Making position 1 current loads the second tab, whose patients differ from the first
        // tab's.
        assertEquals("[孙丽, 周宝宝]", names(activity, 1).toString());
    }

    @Test
    public void noPatientsShowsTheEmptyListWithoutToast() {
        // This account has no patients, so both the empty case and the absence of any error toast
        // can be checked.
        Backend.login("wangfang", "888888");
        PatientListActivity activity = start(PatientListActivity.class, new Intent());
        View tab = tab(activity, 0);
        assertEquals("[]", names(tab).toString());
        // getItemCount is 1 even though getData is empty, so the adapter keeps one extra row when
        // there is no data.
        assertEquals(1, adapter(tab).getItemCount());
        // A null latest toast means no toast was shown at all; an empty result must not be
        // reported as an error.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void searchMatchesPartOfTheNameItsPinyinOrItsInitials() {
        Backend.login("zhangwei", "123456");
        PatientListActivity activity = start(PatientListActivity.class, new Intent());
        View tab = tab(activity, 0);
        EditText search = tab.findViewById(R.id.et_search);
        // Each pair is a search text and the names expected for it: part of a name, a full pinyin
        // spelling, a pair of initials, and an empty text that brings back the whole list.
        String[][] cases = {{"建国", "[陈建国]"}, {"liufang", "[刘芳]"}, {"zm", "[赵敏]"}, {"", "[陈建国, 刘芳, 赵敏]"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            // names(tab) reads the adapter with no wait, so the filter has to apply as soon as the
            // text is set. The search text is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], names(tab).toString());
        }
    }

    @Test
    public void tappedPatientsDetailShowsItAndOpensItsFiveReports() {
        Backend.login("zhangwei", "123456");
        PatientListActivity list = start(PatientListActivity.class, new Intent());
        // tapRow lays out the list, taps row 0 and checks that the started intent targets the
        // detail screen; the list must also set "from" to "patient".
        Intent intent = tapRow(list, tab(list, 0), 0, PatientDetailAcitvity.class);
        assertEquals("patient", intent.getStringExtra("from"));

        // Starting the detail with the very intent the list built lets it receive the list's
        // patient extra.
        PatientDetailAcitvity detail = start(PatientDetailAcitvity.class, intent);
        assertEquals("患者详情", text(detail, R.id.tv_title));
        assertEquals("陈建国", text(detail, R.id.tv_personal_name));
        assertEquals("心内科", text(detail, R.id.tv_patientD_deptName));
        assertEquals("张伟", text(detail, R.id.tv_patientD_doctor));
        assertEquals("一级护理", text(detail, R.id.tv_patientD_grade));
        assertEquals("病情：病重", text(detail, R.id.tv_personal_sill_state));
        assertEquals("费别：城镇职工医保", text(detail, R.id.tv_personal_xzmc));
        assertEquals("诊断：冠状动脉粥样硬化性心脏病", text(detail, R.id.tv_personal_desc));

        // entries[i] opens screens[i], so the two arrays must keep the same order and length.
        int[] entries = {R.id.ll_patientD_jianyan, R.id.ll_patientD_jiancha, R.id.ll_patientD_advice, R.id.ll_patientD_caseHistory, R.id.ll_patientD_ecg};
        Class<?>[] screens = {JianYanAcitvity.class, JianChaActivity.class, AdviceActivity.class, CaseHistoryActivity.class, ECGActivity.class};
        for (int i = 0; i < entries.length; i++) {
            detail.findViewById(entries[i]).performClick();
            // Idling runs any work the click posted to the main looper before the started activity
            // is read.
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity takes the intent off the queue, so each pass reads the intent
            // that its own click started.
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Every report screen must get the tapped patient as the serializable "patient" extra.
            assertEquals("陈建国", ((Patient.PatientsBean) next.getSerializableExtra("patient")).getPatient_name());
        }
    }
}
