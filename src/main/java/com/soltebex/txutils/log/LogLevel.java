/*
 * FULL lets TxLogger write; NONE, its starting level, keeps it silent.
 */
package com.soltebex.txutils.log;

public enum LogLevel {
    FULL, NONE
}
