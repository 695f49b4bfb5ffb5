/*
 * Shows the target version, downloads its file into the app's private download folder while a
 * progress bar tracks it, and on success hands the file to the system package installer through a
 * FileProvider URI. The activity finishes both after a failed download, with a toast, and after
 * launching the installer.
 */
package com.soltebex.txutils.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltebex.txutils.FileHelper;
import com.soltebex.txutils.R;
import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUpdateResult;
import com.soltebex.txutils.util.ToastUtil;

import java.io.File;

/**
 * Downloads the new version with its progress, then hands the file to the system installer.
 */
public class TxUpdateActivity extends AppCompatActivity {

    private static final String EXTRA_APP = "app";

    /**
     * The AppBean travels as a Serializable extra, and onCreate casts it back.
     */
    public static void start(Activity activity, TxUpdateResult.AppBean app) {
        Intent intent = new Intent(activity, TxUpdateActivity.class);
        intent.putExtra(EXTRA_APP, app);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tx_activity_update);
        TxUpdateResult.AppBean app = (TxUpdateResult.AppBean) getIntent().getSerializableExtra(EXTRA_APP);
        final TextView text = findViewById(R.id.tx_update_text);
        final ProgressBar progress = findViewById(R.id.tx_update_progress);
        // Reads the version from the extra without a null check, so the activity must be started
        // through start().
        text.setText(getString(R.string.tx_update_title) + " " + app.getVersion());
        // The file is downloaded into files/download under the app's internal storage.
        String dir = new File(getFilesDir(), "download").getAbsolutePath();
        FileHelper.downloadFile(app.getUrl(), dir, new DownloadCallback() {
            @Override
            public void onProgress(int percent, long total) {
                // percent drives the ProgressBar directly, so it should lie in the bar's range.
                progress.setProgress(percent);
            }

            @Override
            public void onError(TxException e) {
                // On failure the activity shows the error message and closes, with no retry.
                ToastUtil.show(TxUpdateActivity.this, getString(R.string.tx_update_failed) + "：" + e.getMessage());
                finish();
            }

            @Override
            public void onSuccess(File file) {
                // The installer is launched first and then this screen finishes, so closing does
                // not cancel the install.
                install(file);
                finish();
            }
        });
    }

    private void install(File file) {
        // The authority must match the FileProvider that the app declares as the package name
        // followed by .fileprovider; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the standard APK MIME type, so the system package installer handles the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK lets the installer run
        // outside this screen's task after this screen finishes.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
