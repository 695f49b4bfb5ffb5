/*
 * Change-password screen. A click on the change button runs checkInput(), which stops at the first
 * broken rule and shows a toast naming it. onClick() sends the old and new password to UserManager
 * only when every rule passes. On success a message shows and the screen closes. On failure it
 * shows a network hint if the device is offline, otherwise the error message. finish() is
 * overridden so the keyboard is hidden on every way out.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.callback.ContextCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 修改密码界面
 */
public class ModifyPasswdActivity extends BaseActivity {

    @BindView(R.id.et_old_pass)
    EditText mEtOldPass;
    @BindView(R.id.et_new_pass)
    EditText mEtNewPass;
    @BindView(R.id.btn_change)
    Button mBtnChange;
    @BindView(R.id.et_new_pass_confirm)
    EditText mEtNewPassConfirm;

    @Override
    protected void initData() {
        titleText.setText(R.string.title_activity_modify_passwd);
    }

    @OnClick(R.id.btn_change)
    public void onClick() {
        // checkInput performs the input validation here. The request is sent only when it
        // returns true.
        if (checkInput()) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());

            // Both values are trimmed before sending, while checkInput saw them untrimmed. An
            // accepted new password holds only letters, digits and underscores, so trimming can
            // change only the old one.
            UserManager.getInstance().changePassword(mEtOldPass.getText().toString().trim(),
                    mEtNewPass.getText().toString().trim(),
                    new ContextCallback<HttpResult>(this) {
                        @Override
                        public void onSuccess(HttpResult result) {
                            ToastUtil.show(R.string.change_success);
                            finish();
                        }

                        @Override
                        public void onError(TxException e) {
                            // Connectivity is checked when the error arrives, so a failure while
                            // online shows the exception's message.
                            if (!NetworkUtils.isNetworkAvailable(TxApp.getInstance().getContext())) {
                                ToastUtil.show(R.string.please_check_network);
                            } else {
                                ToastUtil.show(e.getMessage());
                            }
                        }
                    });
        }
    }

    private boolean checkInput() {
        String oldPass = mEtOldPass.getText().toString();
        String newPass = mEtNewPass.getText().toString();
        String passConfirm = mEtNewPassConfirm.getText().toString();
        // Rules run in a fixed order and the first failure returns false: old empty, new empty,
        // same as old, length, whitespace, Chinese, allowed characters, confirmation empty,
        // confirmation mismatch.
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtil.show(getString(R.string.activity_modify_passwd_empty_old));
            return false;
        }
        if (TextUtils.isEmpty(newPass)) {
            ToastUtil.show(getString(R.string.activity_modify_passwd_empty_new));
            return false;
        }
        // Compared as typed, without trimming.
        if (oldPass.equals(newPass)) {
            ToastUtil.showLong(this,
                    "新密码与原密码相同");
            return false;
        } else if (newPass.length() < 6 || newPass.length() > 20) {
            ToastUtil.show("新密码" +
                    "请输入6-20个字");
            return false;
        } else {
            // The whitespace and Chinese checks only choose a more specific message, since the
            // final pattern rejects both anyway. Example: "ab cd12" has 7 chars, passes the length
            // rule, and stops here.
            Pattern p = Pattern.compile("\\s");
            Matcher m = p.matcher(newPass);
            if (m.find()) {
                ToastUtil.show("新密码不能包含空格");
                return false;
            }
            // A single character from this range anywhere in the password fails the check.
            Pattern p2 = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher m2 = p2.matcher(newPass);
            if (m2.find()) {
                ToastUtil.show("新密码不能包含中文");
                return false;
            }
            // Only letters, digits and underscore pass: "abc-123" clears the two checks above but
            // fails here. {6,20} repeats the length rule already enforced.
            Pattern p3 = Pattern.compile("^[A-Za-z0-9_]{6,20}$");
            Matcher m3 = p3.matcher(newPass);
            if (!m3.matches()) {
                ToastUtil.showLong(this,
                        "新密码格式不正确");
                return false;
            } else if (TextUtils.isEmpty(passConfirm)) {
                ToastUtil.showLong(this,
                        "请输入确认新密码");
                return false;
            } else if (!newPass.equals(passConfirm)) {
                ToastUtil.showLong(this,
                        "两次输入的密码不一致");
                return false;
            } else
                return true;
        }
    }


    @Override
    public void finish() {
        // Hides the keyboard whenever the screen closes, including the finish() after a successful
        // change.
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_passwd;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }
}
