/*
 * Shows the current user's avatar, employee id, title and department, and handles taps on four
 * profile rows: QR card, password change, logout with confirmation, and avatar change. An avatar
 * change runs as a chain. A bottom popup offers the camera or the album, the chosen image goes to
 * a square crop screen with request code 300, and onActivityResult passes the cropped file to
 * FileHelper.uploadFile. The URL that comes back is then sent to UserService.updateAvatar. On
 * success the new URL is shown, saved into the stored user and posted as an AvatarUpdateEvent.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.StorageUtils;
import com.soltebex.dtrmyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtrmyy_hospital.user.SessionManager;
import com.soltebex.dtrmyy_hospital.user.event.AvatarUpdateEvent;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.txutils.FileHelper;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.network.model.TxFile;
import com.soltebex.txutils.network.service.UserService;
import com.soltebex.txutils.util.ToastUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class PersonalActivity extends BaseActivity {

    public static final String TAG = "PersonalActivity";
    @BindView(R.id.iv_info_avatar)
    ImageView ivInfoAvatar;
    @BindView(R.id.tv_info_id)
    TextView tvInfoId;
    @BindView(R.id.tv_info_post)
    TextView tvInfoPost;
    @BindView(R.id.tv_info_dept)
    TextView tvInfoDept;

    /**
     * Created once in initPopupWindow and reused on every avatar tap. It stays null until initView
     * has run.
     */
    private PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    /**
     * Builds the popup here, so it exists before the avatar row can call showAvatarPopup.
     */
    @Override
    public void initView() {
        User user = UserManager.getInstance().getCurrentUser(User.class);
        ImageLoader.getInstance().loadCircle(this, ivInfoAvatar, user.getAvatar(), 2, Color.parseColor("#a6d4ee"));
        tvInfoId.setText(user.getEmployee_id());
        tvInfoPost.setText(user.getTitle());
        tvInfoDept.setText(user.getDept_name());

        initPopupWindow();
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.personal_title);
    }

    @Override
    public void loadData() {

    }

    /**
     * The generated binding wires all four rows here. The switch tells them apart by view id and
     * either starts a screen, opens the avatar popup, or asks before logging out.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_qr_code, R.id.ll_pwd, R.id.tv_logout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                // showAvatarPopup shows the photo-source popup.
                showAvatarPopup();
                break;
            case R.id.ll_qr_code:
                startActivity(new Intent(this, MyQRcodeActivity.class));
                break;
            case R.id.ll_pwd:
                startActivity(new Intent(this, ModifyPasswdActivity.class));
                break;
            case R.id.tv_logout:
                // Logout happens only from the positive button. The negative button has a null
                // listener, so it just closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_prompt)
                        .setMessage(R.string.dialog_personal_logout)
                        .setPositiveButton(R.string.dialog_logout, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SessionManager.getInstance().logout(PersonalActivity.this, false);
                            }
                        }).setNegativeButton(R.string.dialog_cancel, null).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the crop screen are handled here, because 300 is the code that
        // cropImage gives to Durban. The album code 200 and the camera code 100 are not checked
        // here; those results arrive through the Action callbacks in openAlbum and openCamera.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> path = Durban.parseResult(data);
            // Durban returns a list of output paths and only the first is used. An empty list or a
            // null first entry skips the upload.
            if (path.size() > 0 && path.get(0) != null) {
                uploadAvatar(Uri.parse(path.get(0)));
            }
        }
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_head, null);
        TextView takePhotoView = contentView.findViewById(R.id.take_photo);
        TextView chooseAlbumView = contentView.findViewById(R.id.choose_album);
        TextView cancelView = contentView.findViewById(R.id.cancel);

        // Each button dismisses the popup first, so the dismiss listener brings the window back to
        // full opacity before the camera or album screen opens.
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openCamera();
            }
        });
        chooseAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                openAlbum();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The last argument makes the popup focusable, so it receives touches and key events while
        // it is showing.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // This fires for touches on the popup's empty area that the three text views do not
        // consume, and closes the popup. Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if ((popupWindow != null) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Every way of dismissing passes through here and restores full opacity, undoing the 0.7
        // set in showAvatarPopup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void showAvatarPopup() {
        setBackgroundAlpha(0.7f);
        // ivInfoAvatar only supplies the window to attach to. The gravity pins the popup to the
        // bottom edge of the screen, centered horizontally, with no offset.
        popupWindow.showAtLocation(ivInfoAvatar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * This changes the alpha of the whole activity window, so all of its content fades. The change
     * takes effect only when the edited attributes are passed back through setAttributes.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void openAlbum() {
        // multipleChoice is capped by selectCount(1), so at most one picture is picked. The
        // in-grid camera is off, since the popup has its own camera entry. On a result, the first
        // file is cropped if it has a path; cancelling does nothing.
        Album.image(this)
                .multipleChoice()
                .requestCode(200)
                .camera(false)
                .columnCount(3)
                .selectCount(1)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, ArrayList<AlbumFile> result) {
                        if (result.size() > 0 && result.get(0).getPath() != null) {
                            cropImage(result.get(0).getPath());
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {

                    }
                })
                .start();
    }

    private void openCamera() {
        // The captured file path goes straight to cropImage, the same next step as the album path,
        // so both sources go through one crop and upload chain.
        Album.camera(this)
                .image()
                .requestCode(100)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        cropImage(result);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {

                    }
                })
                .start();
    }

    private void cropImage(String path) {
        @ColorInt int color = ContextCompat.getColor(this, R.color.colorPrimary);
        // The crop output is saved under StorageUtils.getImageDir as an 80 quality JPEG. The
        // control panel is disabled and only scale gestures are allowed. The result comes back to
        // onActivityResult under request code 300.
        Durban.with(this)
                .title("图片裁剪")
                .toolBarColor(color)
                .statusBarColor(color)
                .navigationBarColor(color)
                .inputImagePaths(new String[]{path}) // 需要裁剪的图片路径，注意是String[]数组。
                .outputDirectory(StorageUtils.getImageDir(this))
                .maxWidthHeight(200, 200)  // 输出图片的尺寸。
                .aspectRatio(1.0f, 1.0f)  // 裁剪框宽高比。
                .compressFormat(Durban.COMPRESS_JPEG)
                .compressQuality(80).gesture(Durban.GESTURE_SCALE)
                .controller(Controller.newBuilder()
                        .enable(false)
                        .rotation(false)
                        .rotationTitle(false)
                        .scale(false)
                        .scaleTitle(false).build())  // 自定义控制参数。
                .requestCode(300)
                .start();
    }

    /**
     * First of the two server calls: the file at uri is uploaded, and the img of the returned
     * TxFile is passed to updateAvatar. The profile keeps its old avatar unless both the upload
     * and updateAvatar succeed.
     */
    public void uploadAvatar(Uri uri) {
        FileHelper.uploadFile(uri, new HttpCallback<TxFile>(this, false) {
            @Override
            public void onSuccess(TxFile result) {
                updateAvatar(result.getImg());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Connection refusal, an unknown host and a timeout become a TxException with a
                // localized message. Any other throwable reaches onError through the parent.
                if (t instanceof IOException) {
                    if (t instanceof ConnectException) {
                        String resultMsg = TxApp.getInstance().getContext().getString(R.string.please_check_network);
                        TxException txException = new TxException(resultMsg);
                        onError(txException);
                    } else if (t instanceof UnknownHostException) {
                        String resultMsg = TxApp.getInstance().getContext().getString(R.string.please_check_network);
                        TxException txException = new TxException(resultMsg);
                        onError(txException);
                    } else if (t instanceof SocketTimeoutException) {
                        String timeoutMsg = TxApp.getInstance().getContext().getString(R.string.timeout);
                        TxException txException = new TxException(timeoutMsg);
                        onError(txException);
                    } else {
                        super.onFailure(call, t);
                    }
                } else {
                    super.onFailure(call, t);
                }
            }

            @Override
            public void onError(TxException e) {
                // Every failure of the upload ends here as a toast of the exception's detail
                // message.
                ToastUtil.show(e.getDetailMessage());
            }
        });
    }

    private void updateAvatar(final String avatarUrl) {
        // avatarUrl is final because the inner callback reads it after the request completes.
        ServiceFactory.create(UserService.class).updateAvatar(avatarUrl).enqueue(new HttpCallback<HttpResult>(this, false) {
            @Override
            public void onSuccess(HttpResult result) {
                // On success three things get the new URL in turn: the on-screen avatar, the
                // stored user, and any EventBus subscribers through the posted event. The stored
                // user is read again here, and only its avatar is overwritten before it is saved.
                ImageLoader.getInstance().loadCircle(PersonalActivity.this, ivInfoAvatar, avatarUrl);

                User user = UserManager.getCurrentUser(User.class);
                user.setAvatar(avatarUrl);
                UserManager.saveUser(user);

                // 发送头像更新消息
                EventBus.getDefault().post(new AvatarUpdateEvent());
            }

            @Override
            public void onError(TxException e) {
                // Every failure below also arrives here and is shown as a toast.
                ToastUtil.show(e.getDetailMessage());
            }

            // Failures are mapped the same way as in the upload callback. ConnectException and
            // UnknownHostException give the check-network message, SocketTimeoutException gives
            // the timeout message, and anything else goes to the parent's onFailure.
            @Override
            public void onFailure(Call call, Throwable t) {
                if (t instanceof IOException) {
                    if (t instanceof ConnectException) {
                        String resultMsg = TxApp.getInstance().getContext().getString(R.string.please_check_network);
                        TxException txException = new TxException(resultMsg);
                        onError(txException);
                    } else if (t instanceof UnknownHostException) {
                        String resultMsg = TxApp.getInstance().getContext().getString(R.string.please_check_network);
                        TxException txException = new TxException(resultMsg);
                        onError(txException);
                    } else if (t instanceof SocketTimeoutException) {
                        String timeoutMsg = TxApp.getInstance().getContext().getString(R.string.timeout);
                        TxException txException = new TxException(timeoutMsg);
                        onError(txException);
                    } else {
                        super.onFailure(call, t);
                    }
                } else {
                    super.onFailure(call, t);
                }
            }
        });
    }
}
