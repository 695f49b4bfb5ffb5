package com.soltebex.txutils.network.exception;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * A failed request: the server's errcode and errmsg, or a transport error's message with code -1.
 */
public class TxException extends Exception {

    private final int resultCode;

    public TxException(String message) {
        super(message);
        this.resultCode = -1;
    }

    public TxException(HttpResult result) {
        super(result.getErrmsg());
        this.resultCode = result.getErrcode();
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * The message with the server's code, for showing to the user.
     */
    public String getDetailMessage() {
        return resultCode == -1 ? getMessage() : getMessage() + "（" + resultCode + "）";
    }
}
