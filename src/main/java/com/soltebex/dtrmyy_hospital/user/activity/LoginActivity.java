/*
 * Login screen. initView() first handles an extra for an expired token, or for a sign-in from
 * another device, by showing the reason and clearing local user data; it then prefills the last
 * saved user name. Tapping login checks both fields, shows a progress dialog and calls
 * UserManager.login. On success it registers the client and push with the user id, saves the name,
 * and opens MainActivity. Pressing back twice within two seconds exits the app.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtrmyy_hospital.main.activity.MainActivity;
import com.soltebex.dtrmyy_hospital.user.SessionManager;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.callback.TxCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUser;
import com.soltebex.txutils.util.AppManager;
import com.soltebex.txutils.util.PrefsUtils;
import com.soltebex.txutils.util.ToastUtil;
import com.soltebex.txutils.util.client.ClientManager;
import com.soltebex.txutils.widget.CleanableEditText;

/**
 * @description：登录
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_activity_login_username)
    CleanableEditText etActivityLoginUsername;
    @BindView(R.id.et_activity_login_passwd)
    CleanableEditText etActivityLoginPasswd;
    @BindView(R.id.cb_activity_login)
    CheckBox cbActivityLogin;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.imageView2)
    ImageView imageView2;

    /**
     * Kept in a field because onLoginSuccess saves it to preferences after the asynchronous login
     * returns.
     */
    private String username;
    /**
     * Used by login(), the error callback, onLoginSuccess and onDestroy, which each dismiss it
     * only if it is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Milliseconds of the last back press. Starting at 0 means the first press always shows the
     * hint, since the time elapsed since 0 is far above 2000.
     */
    private long lastBackPressed = 0;

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    protected void initData() {
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
        // INVISIBLE rather than GONE keeps the icon's space in the title bar while hiding it.
        ivLeft.setVisibility(View.INVISIBLE);
        tvTitle.setText("登录");
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The token-expired extra wins: the kicked-off extra is read only when it is false, so
            // at most one message is shown.
            boolean tokenExpired = intent.getBooleanExtra("extra_token_expires", false);
            if (tokenExpired) {
                ToastUtil.showLong("登录已过期，请重新登陆");
                SessionManager.getInstance().clearUserData(this);
            } else {
                boolean kickedByOtherClient = intent.getBooleanExtra("kickedByOtherClient", false);
                if (kickedByOtherClient) {
                    ToastUtil.showLong("账号已在其他设备登录");
                    // On this path SessionManager.logout() has already cleared the same data
                    // before starting this screen, so this clear repeats it.
                    SessionManager.getInstance().clearUserData(this);
                }
            }

        }
        // Prefills the name that onLoginSuccess stored after the last successful login.
        String name = (String) PrefsUtils.get(TxApp.getInstance().getContext(), "user_name", "");
        etActivityLoginUsername.setText(name);
    }

    @Override
    public void initListener() {
        initShowPasswordToggle();
        KeyboardUtils.bindKeyboardPadding(findViewById(R.id.sv_activity_login), findViewById
                (R.id
                        .sv_activity_login));
    }

    private void initShowPasswordToggle() {
        cbActivityLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    etActivityLoginPasswd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    etActivityLoginPasswd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
    }

    @OnClick({R.id.tv_activity_login, R.id.tv_activity_login_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_login:
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        // The user name is trimmed but the password is not, so spaces in the password are sent as
        // typed.
        username = etActivityLoginUsername.getText().toString().trim();
        String password = etActivityLoginPasswd.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(this, R.string.activity_login_toast_nouser);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, R.string.activity_login_toast_nopasswd);
            return;
        }

        // The validation toasts return before this point, so no dialog is created for an empty
        // field.
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(TxApp.getInstance().getContext().getString(R.string.tx_loading));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();
        // The login is asynchronous; the dialog is dismissed in onError below or in
        // onLoginSuccess.
        UserManager.login(username, password, new TxCallback<TxUser>() {
            @Override
            public void onSuccess(TxUser result) {
                ClientManager.getInstance().register(LoginActivity.this, String.valueOf(result.getUid()));
                onLoginSuccess();
            }

            @Override
            public void onError(TxException exception) {
                // Guarded so that a dialog that is no longer showing is not dismissed again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The screen stays open after the error toast so the user can try again.
                ToastUtil.show(exception.getDetailMessage());
            }
        });
    }

    /**
     * 登陆成功
     */
    private void onLoginSuccess() {
        // The dismissal and toast go through runOnUiThread, as the code does not assume the
        // callback runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.show(LoginActivity.this, R.string.login_success);
            }
        });

        // The push account is the current user's uid as text; its success and failure are only
        // logged and never block the move to MainActivity.
        XGPushManager.registerPush(getApplicationContext(), UserManager.getCurrentUser()
                .getUid()+"", //推送 使用userId当做账号
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.e("TPush", "注册成功，设备token为：" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
        // Saved only after success, so a failed attempt leaves the previous name for the next
        // prefill.
        PrefsUtils.put(TxApp.getInstance().getContext(), "user_name", username);
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes login off the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so that a dialog still showing does not outlive the destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内连续按两次返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms after one at 9000 ms gives 1000, which is not above
            // 2000, so the app exits. A press at 12500 ms gives 3500, so the hint shows again and
            // the timer restarts.
            if ((System.currentTimeMillis() - lastBackPressed) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.press_again_to_exit, Toast
                        .LENGTH_SHORT).show();
                lastBackPressed = System.currentTimeMillis();
            } else {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim
                        .slide_out_right);
                AppManager.getInstance().exitApp();
            }
            // The back key is consumed in both branches, so default back handling never closes
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }
}
