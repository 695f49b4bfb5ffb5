/*
 * Enumerates attachment kinds with fixed integer codes, which are what the database stores.
 * value() converts a constant to its code and valueOf(int) converts a code back.
 */
package com.soltebex.dtrmyy_hospital.affiche.model;

/**
 * 附件类型
 */

public enum FileType {
    UNKNOWN(0),
    WORD(1),
    XLS(2),
    PPT(3),
    PDF(4),
    JPG(5),
    ZIP(6);

    private final int value;

    private FileType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }


    /**
     * Decodes a stored code, with anything outside 0 to 6 falling back to UNKNOWN. These cases
     * must stay in step with the constructor values above.
     */
    public static FileType valueOf(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return WORD;
            case 2:
                return XLS;
            case 3:
                return PPT;
            case 4:
                return PDF;
            case 5:
                return JPG;
            case 6:
                return ZIP;
            default:
                return UNKNOWN;
        }
    }
}
