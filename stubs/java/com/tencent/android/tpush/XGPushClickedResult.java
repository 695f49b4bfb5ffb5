/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that can't be had here:
 * what happened to a notice, clicked or cleared (see XGPushBaseReceiver).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    public static final long NOTIFACTION_CLICKED_TYPE = 0;
    public static final long NOTIFACTION_DELETED_TYPE = 2;

    private final long actionType;

    XGPushClickedResult(long actionType) {
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }
}
