/*
 * Stand-in for ActiveAndroid's Model (see ActiveAndroid): a query fills a model's @Column fields
 * from a row by their column names.
 */
package com.activeandroid;

import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

    public void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        for (Field field : getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            int index = cursor.getColumnIndexOrThrow(column.name());
            field.setAccessible(true);
            if (field.getType() == int.class) {
                field.setInt(this, cursor.getInt(index));
            } else if (field.getType() == long.class) {
                field.setLong(this, cursor.getLong(index));
            } else {
                // Any other field type gets the column's string here, whereas ActiveAndroid
                // converts each type it supports, such as boolean or double.
                field.set(this, cursor.getString(index));
            }
        }
    }
}
