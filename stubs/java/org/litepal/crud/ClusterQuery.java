/*
 * Stand-in for LitePal's query builder (LitePal is not served by any registry reached here):
 * where(clause, args...).order(orderBy).find(modelClass) over Android's SQLite.
 */
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    final String where;
    final String[] args;
    private String orderBy;

    ClusterQuery(String[] conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T extends DataSupport> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        List<Field> fields = DataSupport.columns(modelClass);
        try (Cursor cursor = DataSupport.database(modelClass)
                .query(modelClass.getSimpleName(), null, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                model.setBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else if (field.getType() == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else {
                        // Any field type other than int and long is filled from the cursor as a
                        // String in this stub, unlike LitePal, which also reads types such as
                        // boolean, double and Date.
                        field.set(model, cursor.getString(index));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
