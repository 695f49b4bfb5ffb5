/*
 * Tests DailyActivity, a menu of reports, and DailyDetailActivity, which loads a report page into
 * a WebView. The page address depends on the intent's extras and on the logged-in user. Each test
 * starts from fresh data, logged in as zhangwei. The first test also drives the page's progress
 * bar through the chrome client and calls the JavaScript bridge registered as "question".
 */
package com.soltebex.dtrmyy_hospital.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.home.activity.DailyActivity;
import com.soltebex.dtrmyy_hospital.home.activity.DailyDetailActivity;
import com.soltebex.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        // This login name appears in the report addresses as user_id or doctor_id.
        Backend.login("zhangwei", "123456");
    }

    /**
     * Runs the detail screen through its full setup with the given extras.
     */
    private DailyDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(DailyDetailActivity.class, intent).setup().get();
    }

    private static ShadowWebView page(DailyDetailActivity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.wv_ribao_detail));
    }

    @Test
    public void aReportOpensItsPageWithProgressAndThePagesQuestionToastsAndCloses() throws Exception {
        DailyActivity menu = Robolectric.buildActivity(DailyActivity.class,
                new Intent().putExtra("title", "主任查询")).setup().get();
        assertEquals("主任查询", ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
        menu.findViewById(R.id.ll_ribao_week).performClick();
        // The week row only records the start of the detail screen; the test builds that screen
        // from the recorded intent.
        DailyDetailActivity detail = open(shadowOf(menu).getNextStartedActivity());
        assertEquals("周报详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView page = page(detail);
        assertEquals("http://reports.example/enterprise/1071/depart/week/outpatient.jsp?user_id=zhangwei",
                page.getLastLoadedUrl());

        WebView webView = detail.findViewById(R.id.wv_ribao_detail);
        // The test expects the progress bar to be the WebView's first child.
        ProgressBar progress = (ProgressBar) webView.getChildAt(0);
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progress.getProgress());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        // At 100 the bar is hidden.
        assertEquals(View.GONE, progress.getVisibility());

        Object bridge = page.getJavascriptInterface("question");
        // The bridge's class is not visible to the test, so its onClick is found by reflection and
        // made accessible before the call.
        Method onClick = bridge.getClass().getMethod("onClick", String.class);
        onClick.setAccessible(true);
        onClick.invoke(bridge, "该科室暂无数据");
        // The bridge's work runs on the main looper; once the looper runs, the message shows as a
        // toast and the screen finishes.
        ShadowLooper.idleMainLooper();
        assertEquals("该科室暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void thePresidentsReportsCarryNoUserAndTheSalaryPageCarriesTheDoctor() {
        // key1 set to the president's daily title gives an address with an empty query and no
        // user; the salary title alone selects the salary page with doctor_id.
        DailyDetailActivity day = open(new Intent().putExtra("key1", "院长日报").putExtra("title", "日报详情"));
        assertEquals("http://reports.example/enterprise/1071/pages/day/outpatient.jsp?", page(day).getLastLoadedUrl());
        DailyDetailActivity salary = open(new Intent().putExtra("title", "工资明细"));
        assertEquals("http://reports.example/enterprise/1071/salary/zd_salary.jsp?doctor_id=zhangwei",
                page(salary).getLastLoadedUrl());
    }
}
