/*
 * Moves files between the device and the server. An upload resolves a Uri to a local path, falling
 * back to the media store, and sends the file as one multipart part through FileService under a
 * timestamped name. A download runs on the OkHttpUtils client that TxApp.init sets up and reports
 * progress to a DownloadCallback as whole percentages.
 */
package com.soltebex.txutils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.download.FileDownloadCallback;
import com.soltebex.txutils.network.service.FileService;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxFile;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class FileHelper {
    private static final String TAG = "b";

    public static void uploadFile(Uri uri, final HttpCallback<TxFile> callback) {
        // A path that is not an existing file, such as a content URI's path, is resolved through
        // the media store. If that finds no row, the callback gets an error and nothing is sent.
        String path = uri.getPath();
        if (!new File(path).exists())
            path = getFilePathFromUri(uri);
        if (path == null) {
            callback.onError(new TxException(TxApp.getInstance().getContext().getString(R.string.tx_file_not_found)));
            callback.onFinish();
            return;
        }

        // Uploads get five-minute connect and read timeouts. This client only takes effect when
        // FileService is not yet in ServiceFactory's cache; once it is cached, the first client
        // built for it is reused.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        FileService fileService = ServiceFactory.create(FileService.class, okClient);
        // The name is a 14-digit yyyyMMddHHmmss stamp followed directly by the file's own name.
        String fileName = generateFileName(path);
        File file = new File(path);
        // The same field name goes into the multipart part and into the service call.
        String key = "file";
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part newPart = MultipartBody.Part.createFormData(key, fileName, requestBody);
        fileService.uploadImage(fileName, key, newPart)
                .enqueue(callback);
    }

    /**
     * fileName为空则默认下载文件原名称
     */
    public static void downloadFile(String url, String destDir, String fileName, final DownloadCallback callback) {
        // The request is tagged with its own URL, so it can be cancelled through OkHttpUtils by
        // that URL.
        OkHttpUtils.get()
                .url(url)
                .tag(url)
                .build()
                .execute(new FileDownloadCallback(destDir, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction; scaling by 100 and casting truncates, so 0.456
                        // is reported as 45.
                        callback.onProgress((int) (100 * progress), total);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(new TxException(e.getMessage()));
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        callback.onSuccess(file);
                    }
                });
    }

    public static void downloadFile(String url, String destDir, final DownloadCallback callback) {
        downloadFile(url, destDir, "", callback);
    }

    public static String getFilePathFromUri(Uri uri) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = TxApp.getInstance().getContext().getContentResolver();
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            // getColumnIndexOrThrow throws if the provider has no such column, so such a Uri ends
            // in an exception rather than null.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; with no rows the method returns null, as it does when
            // the query gives no cursor.
            if ((cursor.getCount() > 0) && cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath;
    }

    public static String generateFileName(String path) {
        // A fixed locale makes the stamp independent of the device's locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String dateStr = format.format(new Date());
        // The stamp has second resolution, so two uploads of the same file within one second get
        // the same name.
        return TextUtils.concat(dateStr, new File(path).getName()).toString();
    }


}
