/*
 * The SQLite storage class a ColumnConverter reports for its column.
 */
package com.soltebex.txutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
