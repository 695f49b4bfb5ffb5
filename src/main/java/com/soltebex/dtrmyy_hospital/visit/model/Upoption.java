/*
 * Holds one option's text, set only by the constructor, with no getter.
 */
package com.soltebex.dtrmyy_hospital.visit.model;

public class Upoption {
    private String content;

    public Upoption(String content) {

        this.content = content;
    }
}
