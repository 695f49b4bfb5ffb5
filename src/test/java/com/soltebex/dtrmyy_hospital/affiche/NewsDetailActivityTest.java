/*
 * Opens the news detail screen for news id 204 as a logged-in user and checks it against the
 * Backend data: the title, the time passed in the intent, the HTML body in the WebView, the browse
 * count on the server, and two attachment rows. Tapping the first attachment downloads it, records
 * it in the attachment store and starts a view intent with a content uri. A second tap opens the
 * stored copy.
 */
package com.soltebex.dtrmyy_hospital.affiche;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.activity.NewsDetailActivity;
import com.soltebex.dtrmyy_hospital.affiche.db.NewsAttachDao;
import com.soltebex.dtrmyy_hospital.model.NewsAttach;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.login("zhangwei", "123456");
        // FileProvider keeps the roots it resolved in a static cache, which would still hold an
        // earlier test's data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the map makes the next FileProvider lookup resolve its roots against this
        // test's application.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void articleShowsAndAnAttachmentIsDownloadedOnceThenOpened() throws Exception {
        // key1 carries the news id and key2 the time text, and the time view must show key2
        // unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("key1", 204).putExtra("key2", "2018-05-06 08:30");
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        NewsDetailActivity activity = controller.get();
        final TextView title = activity.findViewById(R.id.tv_news_title);
        Backend.await(() -> title.getText().toString().equals("2018年护理培训计划"));
        assertEquals("2018-05-06 08:30", ((TextView) activity.findViewById(R.id.tv_news_time)).getText().toString());
        assertEquals("<p>请各科室按附件安排参加培训。</p>", shadowOf((WebView) activity.findViewById(R.id.wv_news_content)).getLastLoadData().data);
        // After the article has loaded, the sixth entry of the backend news list must hold a
        // browse count of 55.
        assertEquals(55, Backend.data().getAsJsonArray("news").get(5).getAsJsonObject().get("browse").getAsInt());

        LinearLayout attachments = activity.findViewById(R.id.ll_news_attach);
        assertEquals(2, attachments.getChildCount());
        assertEquals("护理培训计划.pdf", ((TextView) attachments.getChildAt(0)).getText().toString());
        final ShadowActivity shadow = shadowOf(activity);
        attachments.getChildAt(0).performClick();
        // Opening the file follows the download, so the test polls until an activity start has
        // been recorded.
        Backend.await(() -> shadow.peekNextStartedActivity() != null);
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // A content scheme means the file is shared through a content provider rather than as a
        // file uri.
        assertEquals("content", view.getData().getScheme());
        NewsAttach saved = NewsAttachDao.getInstance().findByUrl("http://demoapi.example:18088/news/files/nursing-plan-2018.pdf");
        assertNotNull(saved);
        // The saved file must hold exactly the bytes the backend served for this url.
        assertEquals("%PDF-1.4 stand-in: 2018年护理培训计划",
                new String(Files.readAllBytes(new File(saved.getFileSavePath()).toPath()), StandardCharsets.UTF_8));

        // The second tap opens the stored file: the server no longer has it.
        Backend.data().getAsJsonObject("news_files").remove("nursing-plan-2018.pdf");
        attachments.getChildAt(0).performClick();
        // The same content uri as the first tap, with the file gone from the server, shows that
        // the stored copy was opened.
        assertEquals(view.getData(), shadow.getNextStartedActivity().getData());
        controller.destroy();
    }
}
