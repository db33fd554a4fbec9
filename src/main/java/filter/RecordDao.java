/*
 * Stores LabelInfo records in a table of the shared filter database and reads them back by key or
 * by type. Callers use the lazily created singleton and must call init first. Until then, every
 * operation returns an empty result (nothing, -1, null or an empty list). Records are written as
 * text columns and read back by fixed column index, so the index mapping in cursorToRecord depends
 * on the column order of the table that createSchema builds.
 */
package filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.geometry.LabelInfo;
import strings.StringDecoder;

import java.util.ArrayList;

public class RecordDao {

    public static final String tableName = StringDecoder.decode("","");
    public static final String defaultColumn = StringDecoder.decode("","");

    public static final String keyColumn = StringDecoder.decode("","");
    public static final String typeColumn = StringDecoder.decode("","");
    public static final String pathColumn = StringDecoder.decode("","");
    public static final String sizeColumn = StringDecoder.decode("","");
    public static final String flagColumn = StringDecoder.decode("","");
    public static final String ordinalColumn = StringDecoder.decode("","");
    /**
     * Static, so every RecordDao shares the helper set by the most recent init call.
     */
    public static FilterDatabaseHelper databaseHelper;

    public static RecordDao instance = null;

    public static RecordDao getInstance() {
        if (instance == null) {
            instance = new RecordDao();
        }
        return instance;
    }

    /**
     * Runs two statements. Any exception is swallowed, so a failure leaves the schema as it was
     * with no error reported to onCreate or onUpgrade.
     */
    public static void createSchema(SQLiteDatabase db) {
        String statement = StringDecoder.decode("","");

        try {

            db.execSQL(StringDecoder.decode("",""));

            db.execSQL(statement);
        } catch (Exception e) {
        }
    }

    /**
     * Reads by position, not by column name: index 4 is the first constructor argument, 1 the
     * second, 3 the third, 2 the fourth, and 5 is read as an int.
     */
    public final LabelInfo cursorToRecord(Cursor cursor) {
        return new LabelInfo(cursor.getString(4),cursor.getString(1),cursor.getString(3),cursor.getString(2),cursor.getInt(5));
    }

    /**
     * Silently does nothing before init. The result of the insert is not checked.
     */
    public synchronized void insert(LabelInfo info) {
        if (databaseHelper == null) {
            return;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.insert(tableName, null, toContentValues(info));
    }

    /**
     * Each value is turned into text by concatenation, so a null object would be stored as the
     * string "null".
     */
    public final ContentValues toContentValues(LabelInfo record) {
        ContentValues values = new ContentValues();
        values.put(keyColumn, "" + record.getValue());
        values.put(pathColumn, "" + record.getName());
        values.put(typeColumn, "" + record.getUnit());
        values.put(sizeColumn, "" + record.getFormat());
        values.put(flagColumn, "" + record.getId());
        return values;
    }

    /**
     * The caller supplies and closes the database. Returns the number of rows deleted, which is 0
     * when the key is not present.
     */
    public final synchronized int deleteWhereKey(SQLiteDatabase db, String key) {
        return db.delete(tableName, StringDecoder.decode("",""),
                new String[]{key});
    }

    /**
     * The application context is used so the helper does not keep a shorter-lived context alive.
     */
    public void init(Context context) {
        databaseHelper = new FilterDatabaseHelper(context.getApplicationContext());
    }

    /**
     * Returns -1 before init, so callers can tell that state apart from 0 rows deleted.
     */
    public synchronized int deleteByKey(String key) {
        if (databaseHelper == null) {
            return -1;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rows;

        rows = deleteWhereKey(db, key);

        db.close();

        return rows;
    }

    /**
     * Returns only the first matching row, or null when there is none, when init has not run, or
     * when reading fails.
     */
    public synchronized LabelInfo findByKey(String key) {
        if (databaseHelper == null) {
            return null;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        LabelInfo info = null;

        Cursor cursor = db.query(tableName, null, StringDecoder.decode("",""), new String[]{key}, null, null, null);

        try {
            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    info = cursorToRecord(cursor);
                }
                cursor.close();
            }
            db.close();
            return info;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The type is passed as a text argument. Results come in the order given by the query's order
     * clause, and each matching row becomes one list entry.
     */
    public synchronized ArrayList<LabelInfo> listByType(int type) {
        ArrayList<LabelInfo> records = new ArrayList<>();
        if (databaseHelper == null) {
            return records;
        }
        SQLiteDatabase reader = databaseHelper.getReadableDatabase();
        if (reader == null) {
            return records;
        }
        LabelInfo record = null;
        Cursor cursor = reader.query(tableName, null, StringDecoder.decode("",""), new String[]{Integer.toString(type)}, null, null,
                StringDecoder.decode("",""));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                record = cursorToRecord(cursor);
                records.add(record);
            }
            cursor.close();
        }
        return records;
    }
}
