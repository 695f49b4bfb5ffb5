/*
 * Maps FileType to and from an INTEGER column for the database layer. Reads decode through
 * FileType.valueOf(int) and writes store value(). NewsAttachDao registers this converter so the
 * fileType field of NewsAttach persists as a number.
 */
package com.soltebex.dtrmyy_hospital.affiche.db;

import android.database.Cursor;

import com.soltebex.dtrmyy_hospital.affiche.model.FileType;
import com.soltebex.txutils.db.converter.ColumnConverter;
import com.soltebex.txutils.db.sqlite.ColumnDbType;

public class FileTypeConverter implements ColumnConverter<FileType> {

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

    @Override
    public FileType getFieldValue(Cursor cursor, int index) {
        return readFileType(cursor, index);
    }

    public FileType readFileType(Cursor cursor, int index) {
        // Any stored number outside 0 to 6 decodes to UNKNOWN rather than failing, e.g. 9 reads
        // back as UNKNOWN.
        return FileType.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2DbValue(FileType fileType) {
        return toDbValue(fileType);
    }

    public Object toDbValue(FileType fileType) {
        // value() is called directly on the argument, so callers must pass a non-null FileType.
        return fileType.value();
    }
}
