/*
 * Feedback screen: the user sets a star rating, preset to 5, and types a suggestion. Tapping
 * confirm hides the keyboard, rejects blank text, and posts the app version, user id, rating and
 * text through FeedbackApi. A success toast closes the screen; an error only shows its message.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtrmyy_hospital.user.api.FeedbackApi;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.AppInfo;
import com.soltebex.txutils.util.ToastUtil;

/**
 * @description：意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.rb_normal)
    RatingBar rbNormal;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    FeedbackApi feedbackApi;

    @Override
    protected void initData() {
        titleText.setText(R.string.personal_feedback);
    }

    @Override
    public void initView() {
        rbNormal.setRating(5);
        // The FeedbackApi client is built here and used later by onClick for the request.
        feedbackApi = ServiceFactory.create(FeedbackApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_feedback_confirm)
    public void onClick() {
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        // Trimmed, so input made only of spaces counts as empty and is rejected below.
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入反馈意见");
            return;
        }
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("version_code", AppInfo.getVersionCode(this));
        map.put("version", AppInfo.getVersionName(this));
        // getCurrentUser() is used without a null check, so this screen expects a logged-in user.
        map.put("uid", UserManager.getInstance().getCurrentUser().getUid());
        map.put("device", "1");
        // The rating is cast to int before it becomes text, so a fractional value such as 3.5
        // would be sent as "3".
        map.put("grade", "" + (int) rbNormal.getRating());
        map.put("suggestion", content);
        // FeedbackApi sends these map entries as query parameters of a POST, and enqueue runs the
        // request asynchronously.
        feedbackApi.submitFeedback(map).enqueue(new ErrorHandlingCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                ToastUtil.show("感谢您的反馈");
                // Only success closes the screen; on error the typed text stays so the user can
                // submit again.
                finish();
            }

            @Override
            public void onError(TxException e) {
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initListener() {

    }

}
