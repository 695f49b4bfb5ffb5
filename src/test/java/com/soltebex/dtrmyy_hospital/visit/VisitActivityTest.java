/*
 * Exercises VisitActivity in two roles: as the survey list and, when started with the intent a
 * list row builds, as a single survey's question form. It runs against the backend's seeded
 * surveys, which are reset before each test. List tests lay the RecyclerView out by hand and wait
 * until the loaded rows appear. Survey tests fill in the answer views, submit, and read back what
 * the server recorded under the user's id. Nobody is logged in unless a test calls Backend.login,
 * and the refused-submit test depends on that.
 */
package com.soltebex.dtrmyy_hospital.visit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.visit.activity.VisitActivity;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitActivityTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        // Only resets; tests that need a user log in themselves.
        Backend.fresh();
    }

    @Test
    public void listShowsTheSurveysTitles() {
        RecyclerView rv = startList();

        assertEquals(2, rv.getChildCount());
        assertEquals("出院患者随访问卷", titleAt(rv, 0));
        assertEquals("门诊就医体验调查", titleAt(rv, 1));
    }

    @Test
    public void noSurveysShowsTheEmptyView() throws Exception {
        // Replaces the seeded surveys with an empty array in the server's live data before the
        // screen loads.
        Backend.data().add("visit_surveys", new JsonArray());
        VisitActivity activity = Robolectric.buildActivity(VisitActivity.class).setup().get();
        // There is no row to wait for, so settle waits for the load call itself to finish.
        Backend.settle();
        RecyclerView rv = activity.findViewById(R.id.rv);
        layout(rv);

        // The empty list shows one row, a TextView with the empty-state text, and no error toast.
        assertEquals(1, rv.getChildCount());
        assertEquals("暂无数据", ((TextView) rv.getChildAt(0)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answeringASurveySendsTheAnswersAndCloses() throws Exception {
        Backend.login("zhangwei", "123456");
        VisitActivity survey = openSurvey(0);
        assertEquals("出院患者随访问卷", ((TextView) survey.findViewById(R.id.tv_title)).getText().toString());

        // The answer views are children 1, 3 and 5 of the question layout: two groups of options
        // and a text field.
        ViewGroup questions = survey.findViewById(R.id.ll_visit_questions);
        ((ViewGroup) questions.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) questions.getChildAt(3)).getChildAt(2).performClick();
        ((EditText) questions.getChildAt(5)).setText("希望增加停车位");
        survey.findViewById(R.id.btn_visit_submit).performClick();
        // The screen finishes only once the server accepts the submission, so isFinishing is the
        // wait condition.
        Backend.await(survey::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Answers are stored per user id as a list of submissions; the logged-in user 1001 made
        // one.
        JsonObject sent = submissions("1001").get(0).getAsJsonObject();
        assertEquals(1, sent.get("survey_id").getAsInt());
        // Each answer carries its question type, its question id and the chosen options' text; the
        // text field's content is sent as a single option.
        assertEquals("[{\"type\":1,\"quest_id\":11,\"options\":[{\"content\":\"满意\"}]},"
                + "{\"type\":2,\"quest_id\":12,\"options\":[{\"content\":\"伤口疼痛\"}]},"
                + "{\"type\":3,\"quest_id\":13,\"options\":[{\"content\":\"希望增加停车位\"}]}]",
                sent.get("answers").toString());
    }

    /** One choice keeps the last one tapped, several choices all still checked, blank text none. */
    @Test
    public void answersSentMatchWhatIsChosenForEachType() throws Exception {
        Backend.login("lina", "654321");
        VisitActivity survey = openSurvey(0);

        ViewGroup questions = survey.findViewById(R.id.ll_visit_questions);
        ViewGroup single = (ViewGroup) questions.getChildAt(1);
        // Tapping option 0 and then option 2 leaves only option 2 chosen.
        single.getChildAt(0).performClick();
        single.getChildAt(2).performClick();
        ViewGroup multiple = (ViewGroup) questions.getChildAt(3);
        // Options 0, 1 and 3 are tapped, then 1 again, which unchecks it, so two options are sent.
        multiple.getChildAt(0).performClick();
        multiple.getChildAt(1).performClick();
        multiple.getChildAt(3).performClick();
        multiple.getChildAt(1).performClick();
        ((EditText) questions.getChildAt(5)).setText("   ");
        survey.findViewById(R.id.btn_visit_submit).performClick();
        Backend.await(survey::isFinishing);

        assertEquals("[{\"type\":1,\"quest_id\":11,\"options\":[{\"content\":\"不满意\"}]},"
                + "{\"type\":2,\"quest_id\":12,\"options\":[{\"content\":\"头晕\"},{\"content\":\"无\"}]},"
                + "{\"type\":3,\"quest_id\":13,\"options\":[]}]",
                submissions("1002").get(0).getAsJsonObject().get("answers").toString());
    }

    @Test
    public void aRefusedSubmitShowsTheMessageAndKeepsTheSurveyOpen() throws Exception {
        // No one is logged in here, so the server refuses the submission.
        VisitActivity survey = openSurvey(1);

        survey.findViewById(R.id.btn_visit_submit).performClick();
        // A refusal shows a toast and leaves the screen open, so the toast is the wait condition.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(survey.isFinishing());
    }

    private RecyclerView startList() {
        VisitActivity activity = Robolectric.buildActivity(VisitActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // A RecyclerView makes child views only during layout, so each poll lays it out again
        // until both seeded rows exist.
        Backend.await(() -> {
            layout(rv);
            return rv.getChildCount() == 2;
        });
        return rv;
    }

    /** Taps the list's row, then starts the survey screen with the intent the tap built. */
    private VisitActivity openSurvey(int position) {
        RecyclerView rv = startList();
        // The RecyclerView's context is the list activity that owns it.
        VisitActivity list = (VisitActivity) rv.getContext();
        rv.getChildAt(position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Robolectric records the started intent without launching it, so the survey screen is
        // built by hand from that intent.
        VisitActivity survey = Robolectric.buildActivity(VisitActivity.class, intent).setup().get();
        LinearLayout questions = survey.findViewById(R.id.ll_visit_questions);
        // The questions load over the network, so the screen is ready once the layout has
        // children.
        Backend.await(() -> questions.getChildCount() > 0);
        return survey;
    }

    private static void layout(View view) {
        // Exact 480 by 800 specs give the list a fixed size, so one layout pass is enough to bind
        // its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static String titleAt(RecyclerView rv, int position) {
        return ((TextView) rv.getChildAt(position).findViewById(R.id.tv_visit_survey_title)).getText().toString();
    }

    private static JsonArray submissions(String uid) throws Exception {
        // Submissions are kept in the server data under visit_answers, keyed by the user id as a
        // string; a missing id gives null.
        return Backend.data().getAsJsonObject("visit_answers").getAsJsonArray(uid);
    }
}
