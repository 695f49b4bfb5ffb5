package com.soltebex.txutils.db.converter;

import android.database.Cursor;

import com.soltebex.txutils.db.sqlite.ColumnDbType;

/**
 * Stores a field type that DbManager does not know by itself.
 */
public interface ColumnConverter<T> {

    T getFieldValue(Cursor cursor, int index);

    Object fieldValue2DbValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
