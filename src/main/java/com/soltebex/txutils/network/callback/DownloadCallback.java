package com.soltebex.txutils.network.callback;

import com.soltebex.txutils.network.exception.TxException;

import java.io.File;

/**
 * The progress and the end of FileHelper.downloadFile, on the main thread.
 */
public interface DownloadCallback {

    void onProgress(int percent, long total);

    void onError(TxException e);

    void onSuccess(File file);
}
