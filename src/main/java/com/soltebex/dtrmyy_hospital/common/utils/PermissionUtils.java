/*
 * Runtime permission helpers. The checks filter the given names through ContextCompat, and the
 * dialog helper sends the user to this app's system settings page when they pick the positive
 * button. Below Android 6.0 (API 23), where permissions are granted at install, hasPermissions
 * answers true without checking.
 */
package com.soltebex.dtrmyy_hospital.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.soltebex.dtrmyy_hospital.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 是否已经有了所有的权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasPermissions(Context context, String[] permissions) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) //6.0才用动态权限
        {
            return true;
        }

        // True only when no name in the array is denied; an empty array also yields true.
        String[] deniedPermissions = getDeniedPermissions(context, permissions);
        return deniedPermissions.length > 0 ? false : true;
    }

    /**
     * 获取没有授权的权限
     */
    public static String[] getDeniedPermissions(Context context, String... permissions) {
        List<String> requestList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (isPermissionDenied(context, permissions[i])) {
                requestList.add(permissions[i]);
            }
        }
        String[] deniedPermissions = new String[requestList.size()];
        requestList.toArray(deniedPermissions);
        return deniedPermissions;
    }

    /**
     * 是否没有此权限
     */
    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * The negative button runs the caller's listener, which may be null to just dismiss. The
     * positive button opens app settings.
     */
    public static void showSettingsDialog(final Activity activity, DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.cancel, cancelClickListener);
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //打开设置页
                openAppSettings(activity);
            }
        });
        builder.show();
    }

    public static void openAppSettings(Activity activity) {
        // Targets this app's own details page through a package: URI. Request code 0 reaches the
        // activity's onActivityResult when the user returns from settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 0);
    }
}
