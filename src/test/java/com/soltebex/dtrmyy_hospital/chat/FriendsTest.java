/*
 * Drives the friend list and friend request screens against the Backend's users and friend
 * relations, with a user logged in before each test. The tests cover pinyin ordering, the letter
 * side bar jump, filtering by query and clearing it, opening a chat from a row, and deleting a
 * friend by long press. They also cover agreeing to, refusing and clearing requests, with their
 * effect on both screens and on the backend relations, and two answers given before either reply
 * returns. Helpers read row names from the adapter, lay the window out at a fixed size so view
 * holders exist, and find a relation row in the backend data.
 */
package com.soltebex.dtrmyy_hospital.chat;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.activity.ConversationActivity;
import com.soltebex.dtrmyy_hospital.chat.activity.FriendApplyActivity;
import com.soltebex.dtrmyy_hospital.chat.activity.FriendListActivity;
import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;
import com.soltebex.dtrmyy_hospital.chat.pinyin.FriendComparator;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.login("zhangwei", "123456");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void friendListSortsByPinyinJumpsByLetterFiltersAndOpensTheChat() {
        ActivityController<FriendListActivity> controller = Robolectric.buildActivity(FriendListActivity.class).setup();
        FriendListActivity activity = controller.get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        // The four friends are ordered by the pinyin of their names, not by character code.
        Backend.await(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("医患交流", activity.getTitleView().getText().toString());
        assertEquals(Arrays.asList("安琪", "陈晓", "李娜", "周杰"), names(rv));

        View sideBar = activity.findViewById(R.id.sideBar);
        // The touch lands at 2.5/27 of the side bar's height, the middle of its third band of 27,
        // and must select C.
        float letterC = sideBar.getHeight() * 2.5f / 27;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letterC, 0));
        assertEquals("C", ((TextView) activity.findViewById(R.id.group_dialog)).getText().toString());
        // A layout pass lets the layout manager apply the jump, which makes position 1, the first
        // name under C, the first visible row.
        layout(rv, 360);
        assertEquals(1, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        ((EditText) activity.findViewById(R.id.query)).setText("李");
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("李娜"), names(rv));
        activity.findViewById(R.id.search_clear).performClick();
        Backend.await(() -> rv.getAdapter().getItemCount() == 4);

        // An 800-pixel-high layout gives all four rows view holders, so position 3 can be clicked.
        layout(rv, 800);
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The chat is opened by an intent whose data uri carries title and targetId. The target
        // activity is found by resolving that intent, not from a class named in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("周杰", intent.getData().getQueryParameter("title"));
        assertEquals("2001", intent.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        controller.destroy();
    }

    @Test
    public void longPressOnAFriendAsksThenDeletesAndReloadsWithoutOpeningTheChat() throws Exception {
        ActivityController<FriendListActivity> controller = Robolectric.buildActivity(FriendListActivity.class).setup();
        final RecyclerView rv = controller.get().findViewById(R.id.rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 4);
        layout(rv, 800);
        View row = rv.findViewHolderForAdapterPosition(3).itemView;
        // A down, one second of main-looper time, then an up stamped a second later form a long
        // press. Idling the looper lets the pending long-press callback run before the up arrives.
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // No activity was started, so the long press was not also taken as a tap.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The friend list asks with the support-library dialog. The request screen later uses the
        // platform one.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除好友 周杰", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("安琪", "陈晓", "李娜"), names(rv));
        assertEquals("好友删除成功", ShadowToast.getTextOfLatestToast());
        // The backend no longer holds the relation from 2001 to 1001.
        assertNull(relation(2001, 1001));
        controller.destroy();
    }

    @Test
    public void friendRequestsAgreeRefreshesTheFriendsRefuseAndClearRemoveRows() throws Exception {
        // The friend list stays open so that agreeing on the other screen can be seen to refresh
        // it.
        ActivityController<FriendListActivity> friends = Robolectric.buildActivity(FriendListActivity.class).setup();
        final RecyclerView friendRows = friends.get().findViewById(R.id.rv);
        Backend.await(() -> friendRows.getAdapter().getItemCount() == 4);

        FriendApplyActivity activity = Robolectric.buildActivity(FriendApplyActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("黄磊", "马丽", "孙悦"), names(rv));

        layout(rv, 800);
        // Agreeing on the first request removes that row, adds the requester to the open friend
        // list in pinyin order, and sets the relation's type to 1.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        Backend.await(() -> friendRows.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("马丽", "孙悦"), names(rv));
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("安琪", "陈晓", "黄磊", "李娜", "周杰"), names(friendRows));
        assertEquals(1, relation(2004, 1001).get("type").getAsInt());
        // The friend screen is destroyed here, so the later steps touch only the request screen.
        friends.destroy();

        // Each answer changes the rows, so the screen is laid out again before the next view
        // holder is looked up.
        layout(rv, 800);
        // Refusing removes the row and sets the relation's type to 2.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refuse).performClick();
        Backend.await(() -> names(rv).size() == 1);
        assertEquals("已拒绝添加好友请求", ShadowToast.getTextOfLatestToast());
        assertEquals(2, relation(2005, 1001).get("type").getAsInt());

        layout(rv, 800);
        // A long press asks whether to clear the request, and confirming it removes the relation
        // from the backend data entirely.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> names(rv).isEmpty());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertNull(relation(2006, 1001));
        layout(rv, 800);
        // With no rows left, the adapter's empty view becomes the list's first child and shows the
        // no-requests text.
        assertEquals("暂无好友申请", ((TextView) rv.getChildAt(0).findViewById(R.id.tvEmpty)).getText().toString());
    }

    @Test
    public void twoAnswersGivenBeforeEitherReturnsEachRemoveTheirOwnRow() throws Exception {
        FriendApplyActivity activity = Robolectric.buildActivity(FriendApplyActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        Backend.await(() -> rv.getAdapter().getItemCount() == 3);
        layout(rv, 800);
        // The looper is idled first, so the wait below only ends once new work has been queued
        // after the agree click.
        ShadowLooper.idleMainLooper();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_agree).performClick();
        // the agreement's answer waits on the main looper while the second row is refused
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms while the main looper stays idle, and gives up after 10 seconds.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_refuse).performClick();
        Backend.await(() -> names(rv).size() == 1);
        // Only the third requester remains, so each answer removed its own row even though the
        // first answer's row was still listed when the second was given.
        assertEquals(Arrays.asList("孙悦"), names(rv));
    }

    @Test
    public void friendsWithTheSameSpecialKeyCompareEqual() {
        FriendListBean.FriendsBean first = new FriendListBean.FriendsBean(), second = new FriendListBean.FriendsBean();
        first.setLetters("#");
        second.setLetters("#");
        // Two friends whose letters are both "#" must compare as 0, so sorting sees them as equal.
        assertEquals(0, FriendComparator.getInstance().compare(first, second));
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Names are read from the adapter's data rather than from views, so rows that are off
        // screen are included too.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData()) {
            names.add(((FriendListBean.FriendsBean) row).getUserInfo().getName());
        }
        return names;
    }

    /** Lays the screen out at 480 x height pixels. */
    private static void layout(RecyclerView rv, int height) {
        // Measuring the root with exact specs and laying it out runs a layout pass at once. The
        // RecyclerView then binds the view holders that the tests look up by position.
        View root = rv.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /**
     * Scans the backend's friends array for the row whose user_id is from and whose friends_id is
     * to. Returns the first match, or null if there is none.
     */
    private static JsonObject relation(int from, int to) throws Exception {
        for (JsonElement element : Backend.data().getAsJsonArray("friends")) {
            JsonObject relation = element.getAsJsonObject();
            if (relation.get("user_id").getAsInt() == from && relation.get("friends_id").getAsInt() == to) {
                return relation;
            }
        }
        return null;
    }
}
