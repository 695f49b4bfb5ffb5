/*
 * Shows one report web page in a WebView, with a thin progress bar across the top and a script
 * bridge that can close the screen. initData reads the "title" and "key1" extras and colours the
 * title bar. initView turns that pair plus the current user's name into a page address, and
 * loadData configures the WebView and loads that address, so the three must run in that order. A
 * page call to question.onClick posts its text to messageHandler, which shows it as a toast and
 * finishes the activity. onDestroy stops and destroys the WebView.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.txutils.UserManager;

public class DailyDetailActivity extends BaseActivity {

    private ProgressBar progressBar;
    private String title;
    private String url;
    private String key;

    @BindView(R.id.wv_ribao_detail)
    WebView wvRibaoDetail;

    @Override
    public void loadData() {

        // The horizontal style draws a bar rather than a spinner; it is full width, 9 pixels tall,
        // and added as a child of the WebView so it sits over the top of the page.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9));
        wvRibaoDetail.addView(progressBar);

        // Script must be enabled for the page to reach the JsBridge registered below.
        wvRibaoDetail.getSettings().setJavaScriptEnabled(true);
        wvRibaoDetail.getSettings().setDefaultTextEncodingName("utf-8");
        wvRibaoDetail.setWebViewClient(new PageWebViewClient());
        wvRibaoDetail.setWebChromeClient(new ProgressChromeClient());
        // Exposed to page script under the name question, so the page calls
        // question.onClick(text).
        wvRibaoDetail.addJavascriptInterface(new JsBridge(), "question");
        wvRibaoDetail.loadUrl(url);
    }

    @Override
    protected void initData() {
        key = getIntent().getStringExtra("key1");
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // The 工资明细 title gets its own bar colour, and every other title shares the second one.
        if (title.equals("工资明细")) {
            titleBar.setBackgroundColor(Color.parseColor("#009688"));
        } else {
            titleBar.setBackgroundColor(Color.parseColor("#1db278"));
        }
    }

    @Override
    public void initView() {
        // The user name serves as the user_id or doctor_id query value in the addresses below.
        String user_id = UserManager.getInstance().getCurrentUser().getUser_name();
        // Four titles pick a day, week, month or year page, and key1 picks the variant: 院长日报 gets
        // the pages address with no user parameter, and 主任查询 gets the depart address with user_id
        // appended. 工资明细 ignores key1. Example: title 月报详情 with key 主任查询 yields the month depart
        // page for the current user. Any other combination assigns no url.
        switch (title) {
            case "年报详情":
                if (key.equals("院长日报")) {
                    url = "http://reports.example/enterprise/1071/pages/year/outpatient.jsp?";
                }
                if (key.equals("主任查询")) {
                    url = "http://reports.example/enterprise/1071/depart/year/outpatient.jsp?user_id=" + user_id;
                }
                break;
            case "月报详情":
                if (key.equals("院长日报")) {
                    url = "http://reports.example/enterprise/1071/pages/month/outpatient.jsp?";
                }
                if (key.equals("主任查询")) {
                    url = "http://reports.example/enterprise/1071/depart/month/outpatient.jsp?user_id=" + user_id;
                }
                break;
            case "周报详情":
                if (key.equals("院长日报")) {
                    url = "http://reports.example/enterprise/1071/pages/week/outpatient.jsp?";
                }
                if (key.equals("主任查询")) {
                    url = "http://reports.example/enterprise/1071/depart/week/outpatient.jsp?user_id=" + user_id;
                }
                break;
            case "日报详情":
                if (key.equals("院长日报")) {
                    url = "http://reports.example/enterprise/1071/pages/day/outpatient.jsp?";
                }
                if (key.equals("主任查询")) {
                    url = "http://reports.example/enterprise/1071/depart/day/outpatient.jsp?user_id=" + user_id;
                }
                break;
            case "工资明细":
                url = "http://reports.example/enterprise/1071/salary/zd_salary.jsp?doctor_id=" + user_id;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ribao_detail;
    }

    // Called from the page's script; hands the message to the main thread
    private final class JsBridge {
        @JavascriptInterface
        public void onClick(String value) {
            // Interface methods run on a WebView background thread, so the value goes through the
            // main-thread handler before any UI work.
            Message message = Message.obtain();
            message.obj = value;
            messageHandler.sendMessage(message);
        }
    }

    // Shows the page's message and closes the screen
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finished = true;
            // msg.obj holds the string the page passed to question.onClick.
            Toast.makeText(DailyDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            finish();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        if (wvRibaoDetail != null) {
            // Stops any load in progress before the WebView is released.
            wvRibaoDetail.stopLoading();
            wvRibaoDetail.destroy();
        }
        super.onDestroy();
    }

    boolean finished = false;

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Handles every link by loading it into this same WebView; returning true tells the
            // WebView the host has already dealt with it.
            webView.loadUrl(url);
            return true;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar hides. Any lower value shows the bar again if it was hidden and sets
            // its progress, so a later navigation shows progress again. Example: a value of 40
            // after a finished page makes the bar visible at 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
