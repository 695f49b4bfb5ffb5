/*
 * Tests the notice list fragment, hosted in a bare activity, against fresh Backend data for each
 * test. The tests cover the first page cached in preferences and shown at once on the next start,
 * refresh loading newer notices, scrolling adding later pages below the last row, an empty page
 * ending paging with one toast, and a failed page offering a row that retries when tapped.
 */
package com.soltebex.dtrmyy_hospital.affiche;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.adapter.AfficheAdapter;
import com.soltebex.dtrmyy_hospital.affiche.fragment.AfficheFragment;
import com.soltebex.testing.Backend;
import com.soltebex.txutils.util.PrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AfficheFragmentTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
    }

    private AfficheFragment start() {
        // commitNow adds the fragment synchronously into the activity's content frame, so
        // getView() is non-null once start returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AfficheFragment fragment = new AfficheFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static AfficheAdapter adapter(AfficheFragment fragment) {
        return (AfficheAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void firstPageIsCachedAndShownAtOnceOnTheNextStartAndRefreshReloadsIt() throws Exception {
        AfficheFragment first = start();
        // The newest notice, id 207, must lead the first page.
        Backend.await(() -> adapter(first).getData().size() >= 5);
        assertEquals(207, adapter(first).getData().get(0).getNews_id());
        // The cached string must hold a notice from the first page and not one from a later page.
        String cache = (String) PrefsUtils.get(RuntimeEnvironment.getApplication(), "dtrmyy_affiche", "");
        assertTrue(cache.contains("关于评选优秀护士的通知") && !cache.contains("关于五一劳动节放假安排的通知"));
        Backend.settle();

        AfficheFragment next = start();
        // There is no await here: the second fragment must show the five cached rows as soon as it
        // starts, without a refresh spinner.
        assertEquals(5, adapter(next).getData().size());
        assertFalse(((SwipeRefreshLayout) next.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        JsonObject fresh = new JsonObject();
        fresh.addProperty("news_id", 208);
        fresh.addProperty("category", 2);
        fresh.addProperty("title", "关于新住院楼搬迁的通知");
        fresh.addProperty("time", "2018-05-20 08:30");
        fresh.addProperty("browse", 0);
        // A notice with id 208, above every other id, is added to the backend list. A refresh must
        // put it first, so the cached page is not what refresh shows.
        Backend.settle();
        Backend.data().getAsJsonArray("news").add(fresh);
        next.onRefresh();
        Backend.await(() -> adapter(next).getData().get(0).getNews_id() == 208);
    }

    @Test
    public void scrollingAppendsThePagesBelowTheLastRowAndAnEmptyPageEndsPaging() {
        AfficheFragment fragment = start();
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerView);
        Backend.await(() -> adapter(fragment).getData().size() == 5);
        // Scrolling to the last of the five rows loads the next page, which adds two rows with ids
        // 202 and 201.
        rv.scrollToPosition(4);
        Backend.await(() -> adapter(fragment).getData().size() == 7);
        assertEquals(202, adapter(fragment).getData().get(5).getNews_id());
        assertEquals(201, adapter(fragment).getData().get(6).getNews_id());

        // Scrolling to the end of the seven rows asks for a page that comes back empty, and the
        // fragment shows its no-more-data toast.
        rv.scrollToPosition(6);
        Backend.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // After two settles the list still has seven rows and exactly one toast has been shown, so
        // the empty page added nothing.
        Backend.settle();
        Backend.settle();
        assertEquals(7, adapter(fragment).getData().size());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPageThatFailsLetsTheUserTapToRetry() throws Exception {
        AfficheFragment fragment = start();
        RecyclerView rv = fragment.getView().findViewById(R.id.recyclerView);
        Backend.await(() -> adapter(fragment).getData().size() == 5);
        // With the news list removed from the backend data, the next page request fails and the
        // last row shows the retry text.
        JsonElement news = Backend.data().remove("news");
        rv.scrollToPosition(4);
        Backend.await(() -> "加载失败，点击重试".equals(Backend.lastRowText(rv)));
        Backend.data().add("news", news);
        // Position 5 is the row below the five notices. Clicking it after the data is restored
        // loads the page, and the list grows to seven.
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        Backend.await(() -> adapter(fragment).getData().size() == 7);
    }
}
