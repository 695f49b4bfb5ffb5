package com.soltebex.dtrmyy_hospital.patient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.Patient;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the patient tests: a seed patient as the list hands it on, starting a screen, and
 * the rows of its list.
 */
final class PatientTesting {

    private PatientTesting() {
    }

    static void fresh() throws Exception {
        Backend.fresh();
    }

    /** The seed patient of that name, as a list row (the "patient" extra). */
    static Patient.PatientsBean patient(String name) throws IOException {
        for (JsonElement element : Backend.data().getAsJsonArray("patients")) {
            if (element.getAsJsonObject().get("patient_name").getAsString().equals(name)) {
                return new Gson().fromJson(element, Patient.PatientsBean.class);
            }
        }
        throw new AssertionError(name);
    }

    static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <A extends Activity> A start(Class<A> screen, String name) throws IOException {
        return start(screen, new Intent().putExtra("patient", patient(name)).putExtra("from", "patient"));
    }

    /** The view of the pager's page at position, made current. */
    static View page(Activity activity, int pagerId, int position) {
        ViewPager pager = activity.findViewById(pagerId);
        pager.setCurrentItem(position);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Waits until the list in view is shown, and gives its rows. */
    static List<?> rows(View view) {
        final View srl = view.findViewById(R.id.srl);
        Backend.await(() -> srl.getVisibility() == View.VISIBLE);
        Backend.settle();
        return adapter(view).getData();
    }

    static BaseRecyclerAdapter<?> adapter(View view) {
        return (BaseRecyclerAdapter<?>) ((RecyclerView) view.findViewById(R.id.rv)).getAdapter();
    }

    /** Taps row position of the list in root, and gives the intent that activity started. */
    static Intent tapRow(Activity activity, View root, int position, Class<?> expected) {
        RecyclerView rv = root.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
