/*
 * Checks FileHelper's upload and download against the reset backend. An uploaded file comes back
 * as a URL under the server's files path and downloads again to a chosen directory and name, with
 * progress reported along the way. An unresolvable content URI fails the upload with an error, and
 * downloading a missing file reports the HTTP 404 status.
 */
package com.soltebex.txutils;

import android.content.Context;
import android.net.Uri;

import com.soltebex.testing.Backend;
import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Rule
    public final TestRule settled = Backend.settledAtEnd();

    private Context context;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = Backend.fresh();
    }

    @Test
    public void uploadedImageComesBackAsItsUrlAndDownloadsWithProgress() throws Exception {
        File image = new File(context.getCacheDir(), "scan.jpg");
        FileOutputStream out = new FileOutputStream(image);
        // 10000 zero bytes; the downloaded copy must have the same length.
        out.write(new byte[10000]);
        out.close();

        final TxFile[] uploaded = new TxFile[1];
        FileHelper.uploadFile(Uri.fromFile(image), new HttpCallback<TxFile>() {
            @Override
            public void onSuccess(TxFile txFile) {
                uploaded[0] = txFile;
            }
        });
        Backend.await(() -> uploaded[0] != null);
        assertTrue(uploaded[0].getImg().startsWith("http://demoapi.example:18088/files/"));

        final List<Integer> progress = new ArrayList<>();
        final File[] saved = new File[1];
        final String dir = new File(context.getCacheDir(), "down").getAbsolutePath();
        // Downloads the uploaded file back into a separate directory under a chosen name.
        FileHelper.downloadFile(uploaded[0].getImg(), dir, "copy.jpg", new DownloadCallback() {
            @Override
            public void onProgress(int percent, long total) {
                progress.add(percent);
            }

            @Override
            public void onError(TxException e) {
                // A download error fails the test at once instead of leaving the wait to time out.
                throw new AssertionError(e.getMessage());
            }

            @Override
            public void onSuccess(File file) {
                saved[0] = file;
            }
        });
        Backend.await(() -> saved[0] != null);
        assertEquals(new File(dir, "copy.jpg"), saved[0]);
        assertEquals(10000, Files.readAllBytes(saved[0].toPath()).length);
        // The last progress report must be 100 percent.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void aContentUriTheMediaStoreCannotResolveReportsAnError() {
        final TxException[] error = new TxException[1];
        // A media-store URI whose id the test environment does not hold cannot be turned into a
        // file.
        FileHelper.uploadFile(Uri.parse("content://media/external/images/media/999"), new HttpCallback<TxFile>() {
            @Override
            public void onSuccess(TxFile txFile) {
                throw new AssertionError("uploaded " + txFile.getImg());
            }

            @Override
            public void onError(TxException e) {
                error[0] = e;
            }
        });
        // Read with no wait: the error must be reported before uploadFile returns, or error[0] is
        // still null here.
        assertEquals("找不到文件", error[0].getMessage());
    }

    @Test
    public void downloadOfAMissingFileReportsAnError() {
        final TxException[] error = new TxException[1];
        // This form takes no file name; the server answers 404 for the missing file, and the error
        // message carries that status.
        FileHelper.downloadFile("http://demoapi.example:18088/files/none.pdf", context.getCacheDir().getPath(), new DownloadCallback() {
            @Override
            public void onProgress(int percent, long total) {
            }

            @Override
            public void onError(TxException e) {
                error[0] = e;
            }

            @Override
            public void onSuccess(File file) {
                throw new AssertionError("downloaded " + file);
            }
        });
        Backend.await(() -> error[0] != null);
        assertTrue(error[0].getMessage().contains("404"));
    }
}
