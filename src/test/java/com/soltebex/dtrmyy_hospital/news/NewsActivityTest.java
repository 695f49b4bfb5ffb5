/*
 * Drives the news list screen from the intents that the column screen and the outside-news entry
 * produce. Intents with a key1 JSON array of sub-columns give one tab per entry, each a
 * PublicNewsFragment. Intents with category 1 give a single NewsFragment whose tab strip is
 * hidden. firstRow waits for a page's list to bind, and tapping a row yields the detail intent
 * that is checked. The last test puts an unreadable record into the backend data to reach the
 * list's retry footer.
 */
package com.soltebex.dtrmyy_hospital.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtrmyy_hospital.news.activity.NewsActivity;
import com.soltebex.dtrmyy_hospital.news.fragment.NewsFragment;
import com.soltebex.dtrmyy_hospital.news.fragment.PublicNewsFragment;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
    }

    private static NewsActivity start(Intent intent) {
        // setClass points the caller's extras-only intent at NewsActivity, so the tests build just
        // the extras.
        return Robolectric.buildActivity(NewsActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
    }

    /** The first row of the page's list, once it has loaded. */
    private static View firstRow(Fragment page) {
        final RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        // Requiring a tv_title view skips any placeholder child, so the returned row is a bound
        // news item.
        Backend.await(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tv_title) != null);
        return rv.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSubColumnIsATabListingItsNewsWithReadCounts() {
        NewsActivity activity = start(new Intent().putExtra("key2", "科研教学")
                .putExtra("key1", "[{\"id\":11,\"name\":\"科研动态\"},{\"id\":12,\"name\":\"教学园地\"}]"));
        ViewPager pager = activity.findViewById(R.id.vp_news);
        // One page per entry of the key1 array, with page titles taken from the entries' names in
        // order.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("教学园地", pager.getAdapter().getPageTitle(1));
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof PublicNewsFragment);
        View row = firstRow(page);
        assertEquals("我院获批两项省级科研课题", text(row, R.id.tv_title));
        // The browse count is shown as plain text, and the detail intent carries the news id as an
        // int under key1.
        assertEquals("22", text(row, R.id.tv_browse));

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(301, intent.getIntExtra("key1", 0));
    }

    @Test
    public void categoryOneIsASingleHiddenTabOfTheOutsideNews() {
        NewsActivity activity = start(new Intent().putExtra("category", 1).putExtra("key2", "对外新闻"));
        // For the outside news there is only one page, so the tab strip is hidden rather than
        // shown with a single tab.
        assertEquals(View.GONE, activity.findViewById(R.id.stl_news).getVisibility());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_news)).getAdapter().getCount());
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof NewsFragment);
        View row = firstRow(page);
        assertEquals("我院新门诊大楼正式启用", text(row, R.id.tv_title));

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(102, intent.getIntExtra("key1", 0));
        // This list also passes a second extra, the item's time text, under key2.
        assertEquals("2018-05-08 10:00", intent.getStringExtra("key2"));
    }

    @Test
    public void aPageThatCannotBeReadShowsTheRetryFooter() throws Exception {
        JsonArray news = Backend.data().getAsJsonArray("news");
        // Each copy of the first record gets its own news_id and is appended to the backend data,
        // so the list has enough records to need a second page.
        for (int id : new int[]{103, 104, 105, 100}) {
            JsonObject more = news.get(0).getAsJsonObject().deepCopy();
            more.addProperty("news_id", id);
            news.add(more);
        }
        // the second page's one row has a picture list that is not a list
        news.get(news.size() - 1).getAsJsonObject().addProperty("img", "none");
        NewsActivity activity = start(new Intent().putExtra("category", 1).putExtra("key2", "对外新闻"));
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // Waiting for the first page to bind lets the list go on to request the following page.
        firstRow(page);
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        // The footer text asks the user to tap to retry; lastRowText reads the last bound row of
        // the list.
        Backend.await(() -> "加载失败，点击重试".equals(Backend.lastRowText(rv)));
    }
}
