/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that can't be had here:
 * the answer to a registration (see XGPushManager).
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
