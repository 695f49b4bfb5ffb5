package com.soltebex.txutils.network.model;

/**
 * The reply envelope: errcode (0 is success, 30041 is "no records") and errmsg at the top level,
 * beside the payload's own fields; a generic payload comes under data.
 */
public class HttpResult<T> {

    private int errcode;
    private String errmsg;
    private T data;

    public boolean isSuccess() {
        return errcode == 0;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
