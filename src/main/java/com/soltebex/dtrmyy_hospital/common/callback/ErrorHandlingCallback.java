/*
 * Abstract HttpCallback base that turns off the parent's error toast and shows its own failure
 * messages instead. onFailure logs every failure and shows a network message for connection and
 * unknown-host errors. It shows a timeout message for socket timeouts. Any other failure is logged
 * only.
 */
package com.soltebex.dtrmyy_hospital.common.callback;

import retrofit2.Call;

import android.content.Context;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.utils.ToastUtils;
import com.soltebex.txutils.TxApp;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.callback.HttpCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ErrorHandlingCallback<T> extends HttpCallback<T> {

    /**
     * Every constructor calls setShowErrorToast(false) after super, so an isShowToast argument
     * still reaches the parent but the error toast is always turned off.
     */
    public ErrorHandlingCallback() {
        this.setShowErrorToast(false);
    }

    public ErrorHandlingCallback(Context context) {
        super(context);
        this.setShowErrorToast(false);
    }

    public ErrorHandlingCallback(boolean isShowToast) {
        super(isShowToast);
        this.setShowErrorToast(false);
    }

    public ErrorHandlingCallback(Context context, boolean isShowToast) {
        super(context, isShowToast);
        this.setShowErrorToast(false);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.log("aaaaaaaaaaaaaa"+t.toString());
        // Only IOException subtypes can show a toast. Other IOExceptions, and any throwable that
        // is not an IOException, show nothing.
        if (t instanceof IOException) {
            if (t instanceof ConnectException || t instanceof UnknownHostException) {
                ToastUtils.show(TxApp.getInstance().getContext().getString(R.string.please_check_network));
            } else if (t instanceof SocketTimeoutException) {
                ToastUtils.show(TxApp.getInstance().getContext().getString(R.string.timeout));
            }
        }
    }

}
