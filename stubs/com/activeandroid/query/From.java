/*
 * Stand-in for ActiveAndroid's From (see com.activeandroid.ActiveAndroid): runs a SELECT of every
 * column, with the given WHERE clause as written, and returns the rows as models.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {

    private final Class<? extends Model> table;
    private String where;

    From(Class<? extends Model> table) {
        this.table = table;
    }

    /**
     * Takes only a raw clause, whereas ActiveAndroid's where also accepts bound arguments.
     */
    public From where(String clause) {
        where = clause;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String sql = "SELECT * FROM " + ActiveAndroid.tableName(table)
                + (where == null ? "" : " WHERE " + where);
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Model row = table.newInstance();
                row.loadFromCursor(cursor);
                rows.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
