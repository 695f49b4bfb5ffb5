/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), a push service that can't be had here:
 * a result type the receiver's callbacks take; the app reads none of it.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
