package com.soltebex.txutils.network.model;

/**
 * An uploaded file: img is the url the server keeps it under.
 */
public class TxFile extends HttpResult {

    private String img;

    public String getImg() {
        return img;
    }
}
