/*
 * Shows one notice passed in the intent under "key1" and, when that notice asks for feedback, lets
 * the user confirm it. initView fills the title, reformatted send time and HTML content from that
 * object with no network call. The confirm tap sends confirmNotice with the notice id; on success
 * it returns result code 10 to the opener and closes.
 */
package com.soltebex.dtrmyy_hospital.notice.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.DateUtils;
import com.soltebex.dtrmyy_hospital.notice.api.NoticeService;
import com.soltebex.dtrmyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtil;

public class AffairNoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_send_time)
    TextView tvNoticeSendTime;
    @BindView(R.id.wv_notice_content)
    WebView wvNoticeContent;
    @BindView(R.id.tv_notice_confirm)
    TextView tvNoticeConfirm;

    private NoticeService noticeService;
    private AffairNoticeBean notice;
    private HttpRequest<HttpResult> request;

    @Override
    protected void initData() {
        titleText.setText("通知详情");
    }

    @Override
    public void initView() {
        // A missing extra leaves notice null, so the views keep their layout defaults.
        notice = (AffairNoticeBean) getIntent().getSerializableExtra("key1");
        noticeService = ServiceFactory.create(NoticeService.class);
        if (notice != null) {
            tvNoticeTitle.setText(notice.getTitle());
            // The send time is reparsed from yyyy-MM-dd HH:mm:ss into a year-month-day form that
            // keeps hours and minutes and drops the seconds.
            tvNoticeSendTime.setText(DateUtils.convertDateFormat(notice.getSend_time(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日  HH:mm"));
            wvNoticeContent.loadData(notice.getContent(), "text/html; charset=UTF-8", null);
            // The confirm button is hidden when is_confirmed is empty or feedback is "0".
            // Otherwise is_confirmed "0" leaves it clickable, and any other value shows it
            // disabled as already confirmed.
            if (TextUtils.isEmpty(notice.getIs_confirmed()) || notice.getFeedback().equals("0")) {
                tvNoticeConfirm.setVisibility(View.GONE);
            } else {
                tvNoticeConfirm.setVisibility(View.VISIBLE);
                if (notice.getIs_confirmed().equals("0")) {
                    tvNoticeConfirm.setText("点击确认");
                } else {
                    tvNoticeConfirm.setEnabled(false);
                    tvNoticeConfirm.setText("已确认");
                }
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @OnClick(R.id.tv_notice_confirm)
    public void onClick() {
        request = noticeService.confirmNotice(notice.getId());
        request.enqueue(new ErrorHandlingCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // setResult must come before finish so the opener's onActivityResult sees code 10
                // and marks its row.
                setResult(10);
                finish();
                ToastUtil.show("已确认该通知");
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @Override
    public void finish() {
        if (request != null) {
            request.cancel();
        }
        super.finish();
    }
}
