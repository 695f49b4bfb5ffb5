package com.soltebex.dtrmyy_hospital.model;

import java.io.Serializable;

/**
 * A picture of a news row.
 */
public class NewsImage implements Serializable {

    private String src;

    public String getSrc() {
        return src;
    }
}
