/*
 * Stand-in for the ActiveAndroid library, which no package registry serves: only the members that
 * the app calls, doing real SQLite work.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    /**
     * Opens the database named by the manifest's AA_DB_NAME meta-data and creates the tables of
     * the models listed in AA_MODELS when they are missing.
     */
    public static void initialize(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        database = context.openOrCreateDatabase(metaData.getString("AA_DB_NAME"),
                Context.MODE_PRIVATE, null);
        for (String name : metaData.getString("AA_MODELS").split(",")) {
            try {
                createTable(Class.forName(name.trim()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : type.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                // Only int and long become INTEGER here, and every other field type becomes TEXT;
                // ActiveAndroid itself maps more types, such as boolean to INTEGER and double to
                // REAL.
                boolean whole = field.getType() == int.class || field.getType() == long.class;
                sql.append(", ").append(column.name()).append(whole ? " INTEGER" : " TEXT");
            }
        }
        database.execSQL(sql.append(")").toString());
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
