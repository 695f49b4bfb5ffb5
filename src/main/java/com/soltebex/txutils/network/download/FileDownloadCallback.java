package com.soltebex.txutils.network.download;

import android.text.TextUtils;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Response;

/**
 * Saves a download into destDir under fileName, or under the url's own file name when fileName is
 * empty.
 */
public abstract class FileDownloadCallback extends FileCallBack {

    public FileDownloadCallback(String destDir, String fileName) {
        super(destDir, fileName);
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        if (TextUtils.isEmpty(destFileName)) {
            List<String> segments = response.request().url().pathSegments();
            destFileName = segments.get(segments.size() - 1);
        }
        return super.parseNetworkResponse(response, id);
    }
}
