/*
 * Builds a QR card for the signed-in user. loadData reads the current user from UserManager and
 * fills the avatar, name and title views. showQrCode packs five user fields into a map, serializes
 * it to JSON, runs it through EncodeUtil.encode and draws the result as a 600 by 600 black QR
 * bitmap. The bitmap stays in a field so that onDestroy can recycle it.
 */
package com.soltebex.dtrmyy_hospital.user.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.utils.image.ImageLoader;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.dtrmyy_hospital.user.qrcode.QrCodeGenerator;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.util.EncodeUtil;
import com.soltebex.txutils.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 我的二维码界面
 */
public class MyQRcodeActivity extends BaseActivity {

    @BindView(R.id.iv_zxing_avatar)
    ImageView ivZxingAvatar;
    @BindView(R.id.tv_zxing_username)
    TextView tvZxingUsername;
    @BindView(R.id.tv_zxing_sex)
    TextView tvZxingSex;
    @BindView(R.id.tv_zxing_age)
    TextView tvZxingAge;
    @BindView(R.id.iv_zxing_image)
    ImageView ivZxingImage;

    private User user;
    /**
     * Holds the QR image from showQrCode until onDestroy recycles it and drops the reference.
     */
    Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing;
    }

    /**
     * The user must be read first, because showQrCode and buildQrContent both dereference the
     * user field.
     */
    @Override
    public void loadData() {
        user = UserManager.getInstance().getCurrentUser(User.class);
        showQrCode();
        ImageLoader.getInstance().loadCircle(this, ivZxingAvatar, user.getAvatar());
        tvZxingUsername.setText(user.getName());
        tvZxingSex.setText(user.getTitle());
    }
    @Override
    protected void initData() {
        titleText.setText(R.string.zxing_title);
    }
    @Override
    public void initView() {

    }

    void showQrCode() {
        // buildQrContent runs twice here, once for the log and once for the bitmap. The map is
        // built, serialized and encoded both times, but both calls read the same user, so the two
        // strings are equal.
        LogUtil.debug("+++++" + buildQrContent());
        // The size is a fixed 600 by 600 pixels, whatever the size of the ImageView that shows it.
        qrBitmap = QrCodeGenerator.createQrBitmap(buildQrContent(), 600, 600, null, Color.BLACK);
        ivZxingImage.setImageBitmap(qrBitmap);
    }

    /**
     * The QR holds the encoded form of the JSON, not the raw JSON. HashMap keeps no key order, so
     * the order of uid, avatar, name, title and dept_name within the JSON is not fixed.
     */
    private String buildQrContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", user.getUid());
        map.put("avatar", user.getAvatar());
        map.put("name", user.getName());
        map.put("title", user.getTitle());
        map.put("dept_name", user.getDept_name());
        LogUtil.debug("----" + JsonUtils.toJson(map));
        return EncodeUtil.encode(JsonUtils.toJson(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A bitmap is recycled only if it is not already recycled, and only then is the field
        // cleared.
        if(!qrBitmap.isRecycled()){
            qrBitmap.recycle();
            qrBitmap=null;
        }
    }

}
