/*
 * Checks the attachment store. Attachments saved with a local file and a news id are found by url
 * and by news id until they are deleted by id. The stored file type follows the last extension of
 * the file name, matched case-sensitively, and an unmatched or missing extension gives UNKNOWN.
 */
package com.soltebex.dtrmyy_hospital.affiche;

import com.soltebex.dtrmyy_hospital.affiche.db.NewsAttachDao;
import com.soltebex.dtrmyy_hospital.affiche.model.FileType;
import com.soltebex.dtrmyy_hospital.model.NewsAttach;
import com.soltebex.txutils.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsAttachDaoTest {

    private final NewsAttachDao dao = NewsAttachDao.getInstance();

    private NewsAttach attach(String url) {
        // Builds an attachment from JSON with a fixed name and the given url. The save path and
        // type come from saveAttach.
        return JsonUtils.fromJson("{\"name\":\"附件\",\"url\":\"" + url + "\"}", NewsAttach.class);
    }

    @Test
    public void storedAttachmentIsFoundByUrlAndByNewsIdUntilDeleted() {
        File file = new File("/data/attach/plan.pdf");
        // Two attachments under different news ids show that lookups by news id return only their
        // own rows.
        dao.saveAttach(file, 204, attach("http://host/plan.pdf"));
        dao.saveAttach(new File("/data/attach/other.zip"), 205, attach("http://host/other.zip"));

        NewsAttach found = dao.findByUrl("http://host/plan.pdf");
        assertEquals(file.getAbsolutePath(), found.getFileSavePath());
        assertEquals(FileType.PDF, found.getFileType());
        assertEquals(1, dao.findByNewsId(204).size());
        assertEquals("http://host/plan.pdf", dao.findByNewsId(204).get(0).getUrl());

        // Deleting by the found row's id removes it from both lookups, while the attachment for
        // news id 205 stays.
        dao.deleteById(found.getId());
        assertNull(dao.findByUrl("http://host/plan.pdf"));
        assertTrue(dao.findByNewsId(204).isEmpty());
        assertEquals(1, dao.findByNewsId(205).size());
    }

    @Test
    public void fileTypeFollowsTheLastExtensionExactly() {
        // Each pair holds a file name and the name of the expected FileType constant. "a.b.docx"
        // shows that only the text after the last dot counts, and "g.PDF" shows that matching is
        // case-sensitive.
        String[][] cases = {{"a.doc", "WORD"}, {"a.b.docx", "WORD"}, {"c.xlsx", "XLS"}, {"d.ppt", "PPT"},
                {"e.jpeg", "JPG"}, {"f.zip", "ZIP"}, {"g.PDF", "UNKNOWN"}, {"readme", "UNKNOWN"}};
        for (String[] c : cases) {
            // Every case is saved under news id 1 and read back by its own url.
            dao.saveAttach(new File("/data/attach/" + c[0]), 1, attach("http://host/" + c[0]));
            assertEquals(c[0], FileType.valueOf(c[1]), dao.findByUrl("http://host/" + c[0]).getFileType());
        }
    }
}
