/*
 * Asks the server for the latest app version and, if it is newer than the installed one, offers an
 * update dialog that opens TxUpdateActivity. showToast separates a user-started check, which
 * reports errors and an up-to-date result as toasts, from a silent background one. The request
 * goes through the default-client UpdateService from ServiceFactory.
 */
package com.soltebex.txutils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.soltebex.txutils.activity.TxUpdateActivity;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.service.UpdateService;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.TxUpdateResult;
import com.soltebex.txutils.util.AppInfo;
import com.soltebex.txutils.util.NetworkUtils;
import com.soltebex.txutils.util.ToastUtil;

public class UpdateChecker {

    private static boolean checkingUpdate = false;//是否已经请求接口检测更新

    public static void checkUpdate(final Activity activity, final boolean showToast) {
        // Returns early only when a check is marked as already requested and the device has no
        // network; otherwise a request is sent.
        if (checkingUpdate) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                return;
            }
        }
        UpdateService updateService = ServiceFactory.create(UpdateService.class);
        updateService.checkUpdate()
                .enqueue(new HttpCallback<TxUpdateResult>() {
                    @Override
                    public void onSuccess(TxUpdateResult txUpdateResult) {
                        TxUpdateResult.AppBean appBean = txUpdateResult.getApp();
                        showUpdateDialog(activity, appBean, showToast);

                    }

                    @Override
                    public void onError(TxException e) {
                        if (showToast)
                            ToastUtil.show(activity, e.getMessage());
                    }
                });
    }

    /**
     * 您有新版本可更新
     */
    private static void showUpdateDialog(final Activity activity, final TxUpdateResult.AppBean app, boolean showToast) {
        // A missing app entry ends the check silently, even when showToast is set.
        if (app != null) {
            int versionCode = AppInfo.getVersionCode(activity);
            // Versions are compared by integer code: installed 12 against server 13 shows the
            // dialog, while 13 against 13 or 14 against 13 takes the up-to-date branch.
            if (versionCode < app.getVersion_code()) {
                new AlertDialog.Builder(activity)
                        .setTitle("检测到新版本 " + app.getVersion())
                        .setMessage(TextUtils.concat("更新内容：\n", app.getDesc()))
                        .setNegativeButton(R.string.tx_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.tx_update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The server's app entry is passed on to the update screen.
                                TxUpdateActivity.start(activity, app);

                            }
                        })
                        .create()
                        .show();
            } else {
                if (showToast) {
                    ToastUtil.show(activity, activity.getString(R.string.tx_already_newest_version));
                }

            }
        }
    }
}
