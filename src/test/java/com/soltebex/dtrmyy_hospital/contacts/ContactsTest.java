/*
 * Tests the contacts screens against Backend data that is reset before each test. Departments load
 * into ContactsFragment's list and into DataCache; a department row opens ContactsActivity with
 * that department's staff; typing in the fragment's search box swaps its list between DeptAdapter
 * and ContactAdapter; and a contact row opens ContactsDetailActivity. Loading is asynchronous, so
 * the tests poll the adapter's contents with Backend.await instead of asserting at once.
 */
package com.soltebex.dtrmyy_hospital.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.utils.DataCache;
import com.soltebex.dtrmyy_hospital.contacts.activity.ContactsActivity;
import com.soltebex.dtrmyy_hospital.contacts.activity.ContactsDetailActivity;
import com.soltebex.dtrmyy_hospital.contacts.adapter.ContactAdapter;
import com.soltebex.dtrmyy_hospital.contacts.adapter.DeptAdapter;
import com.soltebex.dtrmyy_hospital.contacts.fragment.ContactsFragment;
import com.soltebex.dtrmyy_hospital.contacts.model.Contacts;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        // Some tests edit the server data through Backend.data(), so each test has to start from a
        // fresh copy.
        Backend.fresh();
    }

    @Test
    public void departmentsLoadIntoTheCacheAndShowAtOnceOnTheNextStart() {
        ContactsFragment fragment = startFragment();
        awaitData(list(fragment), 5);
        assertEquals("心内科", ((Dept.DeptsBean) adapter(list(fragment)).getItem(0)).getDept_name());
        assertEquals(5, DataCache.getInstance().getDepts().size());

        // The second fragment shows five departments without any wait, which holds only if it
        // reads them from the DataCache filled by the first load.
        ContactsFragment again = startFragment();
        assertEquals(5, adapter(list(again)).getData().size());
        assertEquals(View.VISIBLE, list(again).getVisibility());
    }

    @Test
    public void departmentStaffFilterByNamePinyinOrInitials() {
        ContactsFragment fragment = startFragment();
        awaitData(list(fragment), 5);
        Intent intent = clickRow(fragment.getActivity(), list(fragment), 0);
        assertEquals(ContactsActivity.class.getName(), intent.getComponent().getClassName());

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        awaitData(rv, 3);
        EditText search = activity.findViewById(R.id.et_search);
        // Matching works on the Chinese name, full pinyin or pinyin initials: "陈" matches by
        // character, "zhang" by pinyin and "ly" by initials. The results are asserted without a
        // wait, so filtering is expected to be synchronous.
        search.setText("陈");
        assertEquals("陈静", names(rv));
        search.setText("zhang");
        assertEquals("张伟", names(rv));
        search.setText("ly");
        assertEquals("刘洋", names(rv));
        search.setText("");
        // An empty box restores the full list in its loaded order.
        assertEquals("张伟,刘洋,陈静", names(rv));
    }

    @Test
    public void searchShowsMatchesOrTheEmptyViewInPlaceOfDepartmentsUntilTheBoxIsCleared() {
        ContactsFragment fragment = startFragment();
        awaitData(list(fragment), 5);
        EditText search = fragment.getView().findViewById(R.id.et_search);

        search.setText("li");
        // A non-empty query replaces the DeptAdapter with a ContactAdapter; "li" matches two
        // people.
        Backend.await(() -> list(fragment).getAdapter() instanceof ContactAdapter);
        assertEquals("刘洋,李娜", names(list(fragment)));
        search.setText("xyz");
        Backend.await(() -> adapter(list(fragment)).getData().isEmpty());
        // A query with no match leaves an empty list and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        search.setText("");
        // Clearing the box switches back to the department adapter at once, with the five cached
        // departments.
        assertTrue(list(fragment).getAdapter() instanceof DeptAdapter);
        assertEquals(5, adapter(list(fragment)).getData().size());

        // With an empty box, the search action only shows the prompt toast, and the departments
        // are still shown after pending work settles.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入医生名字", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        assertTrue(list(fragment).getAdapter() instanceof DeptAdapter);
    }

    @Test
    public void contactCardShowsTheContactAndConfirmingTheCallOpensTheDialer() {
        ContactsFragment fragment = startFragment();
        awaitData(list(fragment), 5);
        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText("zw");
        Backend.await(() -> list(fragment).getAdapter() instanceof ContactAdapter);
        Intent intent = clickRow(fragment.getActivity(), list(fragment), 0);

        ContactsDetailActivity card = Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get();
        assertEquals("张伟", text(card, R.id.tv_contacts_detail_name));
        assertEquals("13800000001", text(card, R.id.tv_activity_contacts_phone));
        assertEquals("心内科", text(card, R.id.tv_activity_contacts_dept));
        // A contact with no email shows the shared no-data string.
        assertEquals(card.getString(R.string.contacts_detail_nodata), text(card, R.id.tv_activity_contacts_email));

        card.findViewById(R.id.tv_contact_tel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog posts the dial start to the main looper, which must run before the
        // intent can be read.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void refreshReplacesTheCacheAndOnlyErrorsOtherThanNoRecordsToast() throws Exception {
        ContactsFragment fragment = startFragment();
        awaitData(list(fragment), 5);
        // Removing a department on the server and refreshing must replace both the list and the
        // cache, so five becomes four.
        Backend.data().getAsJsonArray("contact_depts").remove(0);
        fragment.onRefresh();
        awaitData(list(fragment), 4);
        assertEquals(4, DataCache.getInstance().getDepts().size());

        // With the whole array gone the refresh fails and shows a toast, while the list keeps its
        // four rows.
        Backend.data().remove("contact_depts");
        fragment.onRefresh();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(4, adapter(list(fragment)).getData().size());
    }

    @Test
    public void departmentWithNoStaffShowsTheEmptyListWithoutAToast() {
        ContactsFragment fragment = startFragment();
        awaitData(list(fragment), 5);
        // Position 4 is the last of the five departments; this department is expected to have no
        // staff.
        Intent intent = clickRow(fragment.getActivity(), list(fragment), 4);

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        // srl turning visible marks the end of the load; the list is then empty and no toast has
        // been shown.
        Backend.await(() -> activity.findViewById(R.id.srl).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(activity.findViewById(R.id.rv)).getData().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call builds a new host activity, so two calls give independent fragments that share
     * only DataCache and the server data.
     */
    private static ContactsFragment startFragment() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactsFragment fragment = new ContactsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static RecyclerView list(ContactsFragment fragment) {
        return fragment.getView().findViewById(R.id.rv);
    }

    private static BaseRecyclerAdapter<?> adapter(RecyclerView rv) {
        return (BaseRecyclerAdapter<?>) rv.getAdapter();
    }

    /**
     * adapter() is called inside the lambda, so each poll sees the list's current adapter even if
     * it was swapped after the wait began.
     */
    private static void awaitData(RecyclerView rv, int size) {
        Backend.await(() -> adapter(rv).getData().size() == size);
    }

    /**
     * Each item is cast to ContactsBean, so call this only while the list holds contacts, not
     * departments.
     */
    private static String names(RecyclerView rv) {
        StringBuilder names = new StringBuilder();
        for (Object contact : adapter(rv).getData()) {
            names.append(names.length() == 0 ? "" : ",").append(((Contacts.ContactsBean) contact).getUsername());
        }
        return names.toString();
    }

    /** Clicks a laid-out row and hands back the intent the click started. */
    private static Intent clickRow(android.app.Activity activity, RecyclerView rv, int position) {
        // Rows exist only after measure and layout; the 2000-pixel height makes room for rows up
        // to position 4, because findViewHolderForAdapterPosition returns null for a row that was
        // not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
