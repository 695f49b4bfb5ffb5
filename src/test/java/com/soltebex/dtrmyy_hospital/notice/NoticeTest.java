/*
 * Exercises the two notice lists and the notice detail screen against the test backend. The notice
 * list pages through records by id, shows a confirmation label on each row, and marks a row
 * confirmed when the detail screen, started for a result, reports back. The adapter tests bind
 * NoticeBean rows built from JSON directly, without the network, to cover each combination of
 * is_confirmed and feedback. The server handle from Backend.fresh lets tests edit the backend data
 * between requests and read back what a confirmation changed.
 */
package com.soltebex.dtrmyy_hospital.notice;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.notice.activity.AffairNoticeActivity;
import com.soltebex.dtrmyy_hospital.notice.activity.AffairNoticeDetailActivity;
import com.soltebex.dtrmyy_hospital.notice.activity.NoticeActivity;
import com.soltebex.dtrmyy_hospital.notice.adapter.AffairNoticeAdapter;
import com.soltebex.dtrmyy_hospital.notice.adapter.NoticeAdapter;
import com.soltebex.dtrmyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.dtrmyy_hospital.notice.model.NoticeBean;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.util.JsonUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    /**
     * Handle to the backend data for the current test, replaced in setUp before each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
    }

    /** Lays the list out tall enough to bind every row, as scrolling to its end does. */
    private static RecyclerView showAll(RecyclerView rv) {
        // A 20000 pixel tall exact size makes layout bind every row, including the footer, which
        // also lets the list's load-more step run.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static String label(RecyclerView rv, int position) {
        showAll(rv);
        // Re-laying the list first means a row's label reflects any adapter change made since the
        // last layout.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_notice_confirm)).getText().toString();
    }

    private static NoticeActivity noticeList() {
        final NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The list stays hidden until the first request answers, so its visibility marks the end
        // of the first load.
        Backend.await(() -> activity.findViewById(R.id.rv).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static List<NoticeBean> rows(NoticeActivity activity) {
        return ((NoticeAdapter) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter()).getData();
    }

    @Test
    public void noticeListShowsTheNewestPagesBelowTheLastIdAndRefreshes() {
        Backend.login("zhangwei", "123456");
        NoticeActivity activity = noticeList();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The first page holds ten notices.
        assertEquals(10, rows(activity).size());
        assertEquals("关于职工体检安排的通知", rows(activity).get(0).getTitle());

        showAll(rv);
        TextView time = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notice_send_time);
        // The send time must match this exact text, including the two spaces between date and
        // time.
        assertEquals("2018-05-12  08:30", time.getText().toString());
        // Row 0 is not yet confirmed and offers the confirm action; row 1 was already confirmed.
        assertEquals("确认通知", label(rv, 0));
        assertEquals("已确认", label(rv, 1));
        // The layout in the previous steps reached the list's end, which loads the next page of
        // two older notices, the last with id 101.
        Backend.await(() -> rows(activity).size() == 12);
        assertEquals(101, rows(activity).get(11).getId());
        showAll(rv);
        // Reaching the end again asks for a third page; an empty answer raises the no-more-data
        // toast and leaves the twelve rows unchanged.
        Backend.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(activity).size());
        // The toast count is kept so the check below can show that the finished list does not ask
        // again.
        int toasts = ShadowToast.shownToastCount();
        assertEquals("没有更多了", Backend.lastRowText(rv));
        Backend.settle();
        // Once the footer shows the end state, settling must not raise another toast, so no
        // further page is requested.
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A copy of the twelfth notice with a higher id stands for a newly sent notice.
        JsonObject newer = server.data().getAsJsonArray("notices").get(11).getAsJsonObject().deepCopy();
        newer.addProperty("id", 113);
        server.data().getAsJsonArray("notices").add(newer);
        activity.onRefresh();
        // Refresh drops the loaded pages and reloads only the first ten, now headed by the new
        // notice id 113.
        Backend.await(() -> rows(activity).size() == 10 && rows(activity).get(0).getId() == 113);
    }

    @Test
    public void aPageThatFailsLetsTheUserTapToRetry() {
        Backend.login("zhangwei", "123456");
        NoticeActivity activity = noticeList();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Removing the whole notices array makes the backend's next page request fail, while the
        // first ten rows stay loaded.
        JsonElement notices = server.data().remove("notices");
        Backend.await(() -> "加载失败，点击重试".equals(Backend.lastRowText(rv)));
        server.data().add("notices", notices);
        // The footer sits at adapter position 10, right after the ten rows; tapping it repeats the
        // failed request, which now succeeds with the restored data.
        rv.findViewHolderForAdapterPosition(10).itemView.performClick();
        Backend.await(() -> rows(activity).size() == 12);
    }

    @Test
    public void aRowOpensTheNoticeWhoseConfirmationMarksTheRowAndReachesTheServer() {
        Backend.login("zhangwei", "123456");
        NoticeActivity activity = noticeList();
        RecyclerView rv = showAll(activity.findViewById(R.id.rv));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The detail screen is started for a result with request code 10, which is how the list
        // learns about a confirmation.
        assertEquals(10, started.requestCode);

        AffairNoticeDetailActivity detail = Robolectric.buildActivity(AffairNoticeDetailActivity.class, started.intent).setup().get();
        assertEquals("关于职工体检安排的通知", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
        // The detail screen formats the same send time with Chinese year, month and day
        // characters, keeping the two spaces.
        assertEquals("2018年05月12日  08:30", ((TextView) detail.findViewById(R.id.tv_notice_send_time)).getText().toString());
        assertEquals("<p>关于职工体检安排的通知，请各科室知悉。</p>", shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_notice_content)).getLastLoadData().data);
        TextView confirm = detail.findViewById(R.id.tv_notice_confirm);
        assertEquals("点击确认", confirm.getText().toString());
        confirm.performClick();
        // Confirming sends a request, and the detail screen closes only after it succeeds.
        Backend.await(detail::isFinishing);
        assertEquals(10, shadowOf(detail).getResultCode());
        assertEquals("已确认该通知", ShadowToast.getTextOfLatestToast());

        // Handing the result back with code 10 lets the list mark row 0 confirmed locally, before
        // any reload.
        shadowOf(activity).receiveResult(started.intent, 10, null);
        assertEquals("已确认", label(rv, 0));
        activity.onRefresh();
        Backend.settle();
        // After a refresh the server itself reports the notice as confirmed, so the confirmation
        // reached the backend.
        assertEquals("1", rows(activity).get(0).getIs_confirmed());
    }

    @Test
    public void personalNoticesOpenFromTheirRowsAndAreConfirmedThere() {
        Backend.login("zhangwei", "123456");
        AffairNoticeActivity activity = Robolectric.buildActivity(AffairNoticeActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        showAll(rv).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The personal list passes the whole AffairNoticeBean under key1, not just its id.
        assertEquals(201, ((AffairNoticeBean) started.intent.getSerializableExtra("key1")).getId());

        AffairNoticeDetailActivity detail = Robolectric.buildActivity(AffairNoticeDetailActivity.class, started.intent).setup().get();
        detail.findViewById(R.id.tv_notice_confirm).performClick();
        Backend.await(detail::isFinishing);
        // The result code is taken from the detail screen instead of being written out, so this
        // list is checked against whatever code that screen sets.
        shadowOf(activity).receiveResult(started.intent, shadowOf(detail).getResultCode(), null);
        assertEquals("已确认", label(rv, 1));
        // The thirteenth server notice record is the one confirmed here, and its confirmed array
        // must now contain the logged-in user's entry.
        assertTrue(server.data().getAsJsonArray("notices").get(12).getAsJsonObject().getAsJsonArray("confirmed").toString().contains("1001"));
    }

    private static NoticeBean bean(String isConfirmed, String feedback) {
        JsonObject json = new JsonObject();
        json.addProperty("title", "t");
        json.addProperty("send_time", "2018-05-01 08:30:00");
        json.addProperty("is_confirmed", isConfirmed);
        json.addProperty("feedback", feedback);
        // Building the bean through JsonUtils runs the same parsing as a server answer, so the
        // fields keep their string forms.
        return JsonUtils.fromJson(json.toString(), NoticeBean.class);
    }

    @Test
    public void confirmationLabelFollowsIsConfirmedAndFeedback() {
        List<NoticeBean> beans = new ArrayList<>();
        // The four beans cover an empty is_confirmed, unconfirmed with feedback, confirmed with
        // feedback, and unconfirmed without feedback, in that order.
        beans.add(bean("", "1"));
        beans.add(bean("0", "1"));
        beans.add(bean("1", "1"));
        beans.add(bean("0", "0"));
        // The adapter is used without a RecyclerView; each row gets its own holder so the four
        // labels can be checked side by side.
        NoticeAdapter adapter = new NoticeAdapter(R.layout.item_activity_notice, beans);
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView[] labels = new TextView[4];
        for (int i = 0; i < 4; i++) {
            com.chad.library.adapter.base.BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            labels[i] = holder.itemView.findViewById(R.id.tv_notice_confirm);
        }
        assertEquals(View.GONE, labels[0].getVisibility());
        assertEquals("确认通知", labels[1].getText().toString());
        assertEquals(ContextCompat.getColor(parent.getContext(), R.color.colorPrimary), labels[1].getCurrentTextColor());
        assertEquals("已确认", labels[2].getText().toString());
        assertEquals(ContextCompat.getColor(parent.getContext(), R.color.green), labels[2].getCurrentTextColor());
        // An empty is_confirmed hides the label with GONE, while no feedback uses INVISIBLE, which
        // keeps its space in the row.
        assertEquals(View.INVISIBLE, labels[3].getVisibility());

        // a holder that showed a label shows none for a notice without is_confirmed, in both lists
        com.chad.library.adapter.base.BaseViewHolder reused = adapter.createViewHolder(parent, 0);
        // Binding a labelled row first and an empty one second shows that a bind sets the
        // visibility back and does not keep the earlier row's state.
        adapter.bindViewHolder(reused, 1);
        adapter.bindViewHolder(reused, 0);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.tv_notice_confirm).getVisibility());
        // Passing beans to an ArrayList of AffairNoticeBean compiles only because NoticeBean is a
        // subtype of AffairNoticeBean, so both adapters are fed the same four records.
        AffairNoticeAdapter affair = new AffairNoticeAdapter(R.layout.item_activity_notice, new ArrayList<AffairNoticeBean>(beans));
        reused = affair.createViewHolder(parent, 0);
        affair.bindViewHolder(reused, 1);
        affair.bindViewHolder(reused, 0);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.tv_notice_confirm).getVisibility());
    }

    @Test
    public void detailShowsNoButtonWithoutFeedbackAndADisabledOneOnceConfirmed() {
        // The detail screen reads the notice from the key1 extra, so it can be opened here with a
        // hand-built bean and no backend call.
        Intent intent = new Intent().putExtra("key1", bean("0", "0"));
        AffairNoticeDetailActivity detail = Robolectric.buildActivity(AffairNoticeDetailActivity.class, intent).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.tv_notice_confirm).getVisibility());

        intent = new Intent().putExtra("key1", bean("1", "1"));
        detail = Robolectric.buildActivity(AffairNoticeDetailActivity.class, intent).setup().get();
        TextView confirm = detail.findViewById(R.id.tv_notice_confirm);
        assertEquals("已确认", confirm.getText().toString());
        // A confirmed notice keeps the button visible but disabled, so it cannot be confirmed a
        // second time.
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void noRecordsShowTheEmptyViewInBothLists() {
        Backend.login("wangfang", "888888");
        NoticeActivity notices = noticeList();
        // This user has no records, so the adapter's empty view is the list's only child.
        assertEquals("暂无数据", ((TextView) showAll(notices.findViewById(R.id.rv)).getChildAt(0)).getText().toString());

        AffairNoticeActivity affair = Robolectric.buildActivity(AffairNoticeActivity.class).setup().get();
        Backend.settle();
        assertEquals("暂无数据", ((TextView) showAll(affair.findViewById(R.id.rv)).getChildAt(0)).getText().toString());
        // An empty result must not be reported with a toast in either list.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
