/*
 * Opens the news column screen, waits for its three columns to load, and checks each column's
 * title and icon. It then taps the last column and inspects the intent that would open its list of
 * sub-columns. Backend.fresh runs before the test, and the settledAtEnd rule closes it.
 */
package com.soltebex.dtrmyy_hospital.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.news.activity.NewCategoryActivity;
import com.soltebex.dtrmyy_hospital.news.activity.NewsActivity;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewCategoryActivityTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
    }

    @Test
    public void columnsShowWithTheirIconsButOneAndOpenTheirSubColumns() {
        NewCategoryActivity activity = Robolectric.buildActivity(NewCategoryActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.rv);
        // The second condition makes sure the children are real column rows, which contain a title
        // view, rather than some other view shown before the data arrives.
        Backend.await(() -> rv.getChildCount() == 3 && rv.getChildAt(0).findViewById(R.id.tv_category_title) != null);
        String[] names = {"科研教学", "健康家园", "护理园地"};
        int[] icons = {R.mipmap.news_keyan, R.mipmap.news_jiankang, R.mipmap.news_huli};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) rv.getChildAt(i).findViewById(R.id.tv_category_title)).getText().toString());
            ImageView icon = rv.getChildAt(i).findViewById(R.id.tv_category_image);
            // Robolectric records which resource a drawable was inflated from, so the icon is
            // compared by resource id rather than by pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        rv.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped column's title is passed under key2, and its sub-columns under key1 as a JSON
        // array of id and name pairs, the same form NewsActivityTest feeds back in.
        assertEquals("护理园地", intent.getStringExtra("key2"));
        assertEquals("[{\"id\":31,\"name\":\"护理经验\"},{\"id\":32,\"name\":\"护理技能\"}]", intent.getStringExtra("key1"));
    }
}
