/*
 * Stand-in for afinal's FinalDb (net.tsz.afinal, not served): a small ORM over
 * android.database.sqlite. An entity is a @Table class whose @Property fields are its columns;
 * the table is made from them when missing. Values are bound as parameters; the where clauses
 * are the caller's.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Only int fields are read back as numbers; every other property is stored as TEXT and read back
 * as a string. A long or boolean field, which afinal converts, therefore fails when a row is read.
 */
public class FinalDb {
    private static final String ID_COLUMN = "id";

    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    /**
     * Opens the application's database of that name.
     */
    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
            DbUpdateListener listener) {
        // isDebug is ignored here, while afinal logs each SQL statement when it is set.
        return new FinalDb(context, dbName, dbVersion, listener);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName(clazz) + " WHERE " + strWhere, null);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : properties(clazz)) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == int.class) {
                        field.setInt(entity, cursor.getInt(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Writes every column but the id of the rows the where clause selects.
     */
    public void update(Object entity, String strWhere) {
        checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : properties(entity.getClass())) {
                if (ID_COLUMN.equals(column(field))) {
                    continue;
                }
                Object value = field.get(entity);
                values.put(column(field), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.update(tableName(entity.getClass()), values, strWhere, null);
    }

    private void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        String separator = "";
        for (Field field : properties(clazz)) {
            sql.append(separator).append(column(field));
            if (ID_COLUMN.equals(column(field))) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(field.getType() == int.class ? " INTEGER" : " TEXT");
                String defaultValue = field.getAnnotation(Property.class).defaultValue();
                if (defaultValue.length() > 0) {
                    sql.append(" DEFAULT ").append(android.database.DatabaseUtils.sqlEscapeString(defaultValue));
                }
            }
            separator = ", ";
        }
        db.execSQL(sql.append(")").toString());
        checkedTables.add(clazz);
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.name() : clazz.getName().replace('.', '_');
    }

    private static List<Field> properties(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(Property.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String column(Field field) {
        String column = field.getAnnotation(Property.class).column();
        return column.length() > 0 ? column : field.getName();
    }
}
