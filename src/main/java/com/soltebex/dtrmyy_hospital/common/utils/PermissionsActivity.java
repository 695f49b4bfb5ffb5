/*
 * Activity that asks for runtime permissions on behalf of a caller, with transitions turned off.
 * launchForResult packs the names into the "extra_permission" extra and starts it for a result;
 * onCreate reads them back and requests only the denied ones with code 101. The activity finishes
 * once the system reports back, or at once when nothing needs asking. No result code is set, so
 * callers recheck permissions in onActivityResult, for example with
 * PermissionUtils.hasPermissions.
 */
package com.soltebex.dtrmyy_hospital.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

/**
 * 权限申请辅助 Activity
 */
public class PermissionsActivity extends Activity {

    //权限参数
    private String[] permissions = null;

    /**
     * 启动当前权限申请页面
     *
     * @param activity
     * @param requestCode
     * @param permission
     */
    public static void launchForResult(Activity activity, int requestCode, String... permission) {
        // Below API 23 nothing is started, so the caller's onActivityResult is not invoked for
        // this request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(activity, PermissionsActivity.class);
            intent.putExtra("extra_permission", permission);
            ActivityCompat.startActivityForResult(activity
                    , intent
                    , requestCode
                    , null);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting without the extra is rejected, since there would be no permission names to
        // read.
        if (getIntent() == null || !getIntent().hasExtra("extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }

        readPermissionsFromIntent();
        checkAndRequest(permissions);
    }


    /**
     * 获取 权限值
     */
    private void readPermissionsFromIntent() {
        permissions = getIntent().getStringArrayExtra("extra_permission");
    }

    /**
     * 处理权限申请
     *
     * @param permissions
     */
    private void checkAndRequest(String[] permissions) {
        if (permissions == null || permissions.length < 1) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用动态权限
            finish();
            return;
        }

        String[] deniedPermissions = PermissionUtils.getDeniedPermissions(this, permissions);

        if (deniedPermissions.length > 0) {
            ActivityCompat.requestPermissions(this
                    , deniedPermissions
                    , 101);
        } else {//已授权!
            finish();//不做其它处理
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode
            , String[] permissions
            , int[] grantResults) {

        // Finishes whatever the user chose; grantResults are not inspected here.
        if (requestCode == 101) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the activity cannot be left while the outcome of the system
        // permission dialog is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
