/*
 * Stand-in for LitePal's DataSupport (LitePal is not served by any registry reached here): a
 * model's table is named after its class and made from its own fields (int and long as INTEGER,
 * the rest as TEXT); every value goes to SQLite as a parameter.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    /** The row id; 0 until the model is saved or found. */
    private long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Updates every row of the model's table, or those the conditions select; returns the count. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ClusterQuery query = new ClusterQuery(conditions);
        return database(modelClass).update(modelClass.getSimpleName(), values, query.where, query.args);
    }

    /** Inserts the model, or updates its row when it came from the table. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = database(getClass());
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
        }
        baseObjId = db.insert(table, null, values);
        return baseObjId > 0;
    }

    static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder columnsSql = new StringBuilder();
        for (Field field : columns(modelClass)) {
            columnsSql.append(", ").append(field.getName())
                    .append(field.getType() == int.class || field.getType() == long.class ? " INTEGER" : " TEXT");
        }
        return LitePal.getDatabase(modelClass.getSimpleName(), columnsSql.toString());
    }

    /** The model's own instance fields, which are its columns. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    void setBaseObjId(long id) {
        baseObjId = id;
    }
}
