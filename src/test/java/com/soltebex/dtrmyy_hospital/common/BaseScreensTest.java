/*
 * Checks, under Robolectric, the shared activity frame, the shared fragment frame and the shared
 * recycler adapter. Screen and Page are minimal subclasses that inflate one empty-view layout, so
 * the tests can see where the frame places it, and Screen records each hook it receives. The list
 * test drives a BaseRecyclerAdapter through manual measure and layout so that its rows exist as
 * children.
 */
package com.soltebex.dtrmyy_hospital.common;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public static class Screen extends BaseActivity {
        /**
         * Records hook names in call order so the whole sequence can be compared at once; each new
         * Screen starts with an empty list.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        public int getLayoutId() {
            // Any small layout with a known root id works here; the tests look for tvEmpty as the
            // first child of ll_root.
            return R.layout.layout_common_empty_view;
        }

        @Override
        protected void initData() {
            hooks.add("initData");
        }

        @Override
        public void initView() {
            hooks.add("initView");
        }

        @Override
        public void initViews() {
            hooks.add("initViews");
        }

        @Override
        public void initListener() {
            hooks.add("initListener");
        }

        @Override
        public void loadData() {
            hooks.add("loadData");
        }
    }

    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.layout_common_empty_view;
        }

        @Override
        protected void initArgs() {
            // titleText is already bound when this runs, and the fragment test reads this text
            // back from tv_title.
            titleText.setText("page");
        }

        @Override
        protected void initView(View v) {
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void activityFramePutsTheLayoutUnderTheTitleRunsTheHooksAndGoesBack() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        LinearLayout root = screen.findViewById(R.id.ll_root);
        // Index 0 of ll_root holds the inflated subclass layout, which the test expects beneath
        // the visible title bar rl_title.
        assertEquals(R.id.tvEmpty, root.getChildAt(0).getId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_title).getVisibility());
        // Five entries means each hook ran exactly once during setupActivity, in this order.
        assertEquals(Arrays.asList("initData", "initView", "initViews", "initListener", "loadData"), screen.hooks);

        // Clicking the empty view is expected to call loadData again, so the list grows from five
        // entries to six and ends with loadData.
        View empty = screen.createEmptyView();
        empty.performClick();
        assertEquals("loadData", screen.hooks.get(screen.hooks.size() - 1));
        assertEquals(6, screen.hooks.size());

        // The title bar's left icon acts as back and finishes the activity.
        screen.findViewById(R.id.iv_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentFramePutsTheLayoutUnderTheTitleAndItsBackClosesTheHost() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        // commitNow runs the transaction synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();
        assertEquals("page", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.id.tvEmpty, ((LinearLayout) root.findViewById(R.id.ll_root)).getChildAt(0).getId());
        // The fragment's back icon finishes its host activity.
        root.findViewById(R.id.iv_left).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void listRowClickReachesTheListenerWithItsPositionAndEmptyViewShowsWithoutRows() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(rv, new FrameLayout.LayoutParams(400, 800));
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(CommonViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        // A one-element array lets the anonymous listener store a value the test reads after the
        // click; -1 shows that no click arrived.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        rv.setAdapter(adapter);
        // RecyclerView creates row views only during measure and layout, so without these calls
        // getChildAt would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 800);
        assertEquals("b", ((TextView) rv.getChildAt(1)).getText().toString());
        // Row 1 shows "b", and its click must reach the listener with adapter position 1.
        rv.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);

        TextView empty = new TextView(host);
        adapter.setEmptyView(empty);
        // Emptying the data should make the registered empty view the only child; measuring and
        // laying out again is needed before that child appears.
        adapter.setNewData(new ArrayList<String>());
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 800);
        assertEquals(1, rv.getChildCount());
        assertSame(empty, rv.getChildAt(0));
    }
}
