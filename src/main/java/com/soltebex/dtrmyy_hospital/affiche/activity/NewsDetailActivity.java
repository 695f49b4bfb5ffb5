/*
 * Shows one article. initData reads the id from the intent, initView binds the views and shows the
 * passed time, and loadData fetches the article for the current user, filling the title, the
 * WebView body and one tappable row per attachment. A tap goes through openAttach, which reuses a
 * recorded download whose file still exists, or else downloads anew and records it. openFile then
 * hands the file to another app through the FileProvider. The article request is held in a field
 * so that onDestroy can cancel it.
 */
package com.soltebex.dtrmyy_hospital.affiche.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.affiche.api.AfficheApi;
import com.soltebex.dtrmyy_hospital.affiche.db.NewsAttachDao;
import com.soltebex.dtrmyy_hospital.affiche.model.FileType;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.model.NewsAttach;
import com.soltebex.dtrmyy_hospital.model.NewsDetail;
import com.soltebex.txutils.FileHelper;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.callback.DownloadCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;

import java.io.File;

/**
 * An article, opened with "key1" its news_id and "key2" its time: the title, the time, the HTML
 * body and the attachments. An attachment is downloaded on its first tap and recorded through
 * NewsAttachDao; every tap opens the saved file with the app for its FileType.
 */
public class NewsDetailActivity extends BaseActivity {

    TextView tvNewsTitle;
    TextView tvNewsTime;
    WebView wvNewsContent;
    LinearLayout llNewsAttach;
    private int newsId;
    HttpRequest<NewsDetail> request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.news_detail_title);
        // 0 when the extra is absent.
        newsId = getIntent().getIntExtra("key1", 0);
    }

    @Override
    public void initView() {
        tvNewsTitle = findViewById(R.id.tv_news_title);
        tvNewsTime = findViewById(R.id.tv_news_time);
        wvNewsContent = findViewById(R.id.wv_news_content);
        llNewsAttach = findViewById(R.id.ll_news_attach);
        tvNewsTime.setText(getIntent().getStringExtra("key2"));
    }

    @Override
    public void loadData() {
        request = ServiceFactory.create(AfficheApi.class).getArticle(newsId, UserManager.getCurrentUser().getUid());
        request.enqueue(new ErrorHandlingCallback<NewsDetail>(this) {
            @Override
            public void onSuccess(NewsDetail detail) {
                tvNewsTitle.setText(detail.getTitle());
                // The charset comes from the MIME type; a null encoding means the body is not
                // base64.
                wvNewsContent.loadData(detail.getContent(), "text/html; charset=UTF-8", null);
                // With no attachments, the attachment list stays empty.
                if (detail.getAttach() == null) {
                    return;
                }
                // Each row's listener captures its own attachment through the final loop variable.
                for (final NewsAttach attach : detail.getAttach()) {
                    // Inflated against the list for its layout params but not attached, since
                    // addView below adds it.
                    TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_news_attach, llNewsAttach, false);
                    item.setText(attach.getName());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAttach(attach);
                        }
                    });
                    llNewsAttach.addView(item);
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    /**
     * Opens the stored copy of the attachment, or downloads it first when none is stored or its
     * file is gone.
     */
    void openAttach(final NewsAttach attach) {
        // The stored row is found by url alone, so the lookup does not depend on which article is
        // open.
        NewsAttach saved = NewsAttachDao.getInstance().findByUrl(attach.getUrl());
        if (saved != null && new File(saved.getFileSavePath()).exists()) {
            openFile(saved);
            return;
        }
        if (saved != null) {
            // A row whose file has vanished is removed before the new download, so findByUrl stops
            // returning it.
            NewsAttachDao.getInstance().deleteById(saved.getId());
        }
        // Saved under an attach folder in the app's private files dir.
        FileHelper.downloadFile(attach.getUrl(), new File(getFilesDir(), "attach").getPath(), new DownloadCallback() {
            @Override
            public void onProgress(int percent, long total) {
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(R.string.news_attach_failed);
            }

            @Override
            public void onSuccess(File file) {
                // Recorded before opening, so the next tap finds it at the check above.
                NewsAttachDao.getInstance().saveAttach(file, newsId, attach);
                openFile(attach);
            }
        });
    }

    private void openFile(NewsAttach attach) {
        // The authority must match the one the FileProvider is registered under, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(attach.getFileSavePath()));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mimeType(attach.getFileType()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.news_attach_no_app);
        }
    }

    private static String mimeType(FileType type) {
        switch (type) {
            case WORD:
                return "application/msword";
            case XLS:
                return "application/vnd.ms-excel";
            case PPT:
                return "application/vnd.ms-powerpoint";
            case PDF:
                return "application/pdf";
            case JPG:
                return "image/jpeg";
            case ZIP:
                return "application/zip";
            default:
                return "*/*";
        }
    }

    @Override
    protected void onDestroy() {
        // null when loadData never ran.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
