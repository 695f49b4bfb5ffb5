/*
 * Tests HomeFragment inside a plain FragmentActivity, after a fresh data reset and a login as
 * zhangwei. open() attaches a new fragment and lays out its news list, and click() taps a view and
 * returns the intent it started. With these, the tests check what the grid cells, news rows and
 * shortcuts open, that the news list is kept from one start to the next, and that the president's
 * report depends on the user's permission.
 */
package com.soltebex.dtrmyy_hospital.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtrmyy_hospital.common.view.banner.BannerLayout;
import com.soltebex.dtrmyy_hospital.home.activity.DailyActivity;
import com.soltebex.dtrmyy_hospital.home.activity.DailyDetailActivity;
import com.soltebex.dtrmyy_hospital.home.activity.DeptsActivity;
import com.soltebex.dtrmyy_hospital.home.fragment.HomeFragment;
import com.soltebex.dtrmyy_hospital.news.activity.NewCategoryActivity;
import com.soltebex.dtrmyy_hospital.news.activity.NewsActivity;
import com.soltebex.dtrmyy_hospital.notice.activity.NoticeActivity;
import com.soltebex.dtrmyy_hospital.order.activity.OrderActivity;
import com.soltebex.dtrmyy_hospital.patient.activity.PatientListActivity;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    /**
     * Set by open(), and read by click() and the shadow lookups, so open() must run first in every
     * test.
     */
    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.login("zhangwei", "123456");
    }

    private void open() {
        host = Robolectric.setupActivity(FragmentActivity.class);
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        root = home.getView();
        layout();
    }

    /** Lays out the list so that its header and rows are its children. */
    private RecyclerView layout() {
        // RecyclerView creates row views only during measure and layout; the 4000-pixel height
        // leaves room for the header and every row.
        RecyclerView list = root.findViewById(R.id.recv_fm_home_news);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private Intent click(int id) {
        root.findViewById(id).performClick();
        // Returns null when the click started no activity, which the refused-permission case
        // checks.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theTabShowsItsTitleBannerAndGridAndEachCellOpensItsScreen() {
        open();
        assertEquals("首页", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iv_left).getVisibility());
        BannerLayout banner = root.findViewById(R.id.banner_fm_home);
        // The banner's first child is a ViewPager with three pages; the first page's image loads
        // asynchronously, so the test waits for its drawable.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        Backend.await(() -> ((ImageView) ((ViewPager) banner.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        GridView grid = root.findViewById(R.id.gv_fm_home_content);
        assertEquals("随访", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_item_txt)).getText().toString());
        // Grid cells 0 to 3 must open these screens in this order; performItemClick passes the
        // cell index as both position and id.
        Class<?>[] screens = {NoticeActivity.class, VisitActivity.class, PatientListActivity.class, NewCategoryActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theLatestNewsAreKeptForTheNextStartAndOpenTheArticleOrTheMoreNews() throws Exception {
        open();
        // Pending loads must finish before layout, so that the three news rows are present.
        Backend.settle();
        RecyclerView list = layout();
        assertEquals(3, list.getAdapter().getItemCount());

        // a newer item on the server: the next start shows the kept list without asking
        JsonObject fresh = Backend.data().getAsJsonArray("news").get(1).getAsJsonObject().deepCopy();
        // A new news_id makes the copy a distinct item; the next start still shows three rows,
        // which shows the list came from the kept copy rather than the server.
        fresh.addProperty("news_id", 199);
        Backend.data().getAsJsonArray("news").add(fresh);
        open();
        list = layout();
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // Row 1 passes its news id as key1 and its time as key2 to the article screen.
        assertEquals(102, article.getIntExtra("key1", 0));
        assertEquals("2018-05-08 10:00", article.getStringExtra("key2"));

        Intent more = click(R.id.ll_fm_home_news_more);
        assertEquals(NewsActivity.class.getName(), more.getComponent().getClassName());
        // The more-news link opens NewsActivity with category 1.
        assertEquals(1, more.getIntExtra("category", 0));
    }

    @Test
    public void thePresidentsReportOpensForAGrantedUserAndIsRefusedToOthers() throws Exception {
        open();
        // Opening the report waits on a server check, so the started intent is read only after
        // Backend.settle.
        click(R.id.ll_home_ribao);
        Backend.settle();
        Intent daily = shadowOf(host).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals("院长日报", daily.getStringExtra("title"));

        // Resetting the data and logging in as lina keeps the same host and fragment; this user is
        // refused, so no activity starts and the refusal toast is shown.
        Backend.fresh();
        Backend.login("lina", "654321");
        click(R.id.ll_home_ribao);
        Backend.settle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("对不起，您没有权限访问", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtherShortcutsOpenTheirScreens() {
        open();
        Intent director = click(R.id.ll_home_zhuren);
        assertEquals(DailyActivity.class.getName(), director.getComponent().getClassName());
        assertEquals("主任查询", director.getStringExtra("title"));
        assertEquals(OrderActivity.class.getName(), click(R.id.ll_home_order).getComponent().getClassName());
        Intent salary = click(R.id.ll_home_money);
        // The salary shortcut goes straight to the detail screen with the salary title, which
        // DailyDetailActivity maps to the salary page.
        assertEquals(DailyDetailActivity.class.getName(), salary.getComponent().getClassName());
        assertEquals("工资明细", salary.getStringExtra("title"));
        assertEquals(DeptsActivity.class.getName(), click(R.id.ll_home_paiban).getComponent().getClassName());
    }
}
