/*
 * A checked database error wrapping a cause, whose text becomes its message.
 */
package com.soltebex.txutils.db.ex;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
