/*
 * Stores and looks up effect filter records in a SQLite table through one lazily created shared
 * instance. initialize creates the database helper and must run first; before that, queryAll and
 * findByFile return null and removeByFile and save return -1. save and removeByFile both go
 * through deleteRow, so saving replaces any earlier row for the same file. Reads go through
 * fromCursor, which blanks a stored local path when nothing exists on disk there. Most public
 * methods synchronize on the instance, and each opens the database, works on it and closes it
 * within the one call.
 */
package app.dravilia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import filter.FilterDatabaseHelper;
import net.dalrivio.camera.model.BaseEffectInfo;
import net.dalrivio.camera.model.EffectFilterInfo;
import strings.StringDecoder;

public class EffectFilterDatabase {

    public static final String tableName = StringDecoder.decode("", "");
    public static final String fileColumn = StringDecoder.decode("", "");
    public static final String localPathColumn = StringDecoder.decode("", "");
    public static final String updateTimeColumn = StringDecoder.decode("", "");
    public static final String idColumn = StringDecoder.decode("", "");
    public static final String nameColumn = StringDecoder.decode("", "");
    public static final String typeColumn = StringDecoder.decode("", "");
    public static final String coverColumn = StringDecoder.decode("", "");
    /**
     * volatile lets threads see the fully built instance in the unlocked first check of
     * getInstance.
     */
    public static volatile EffectFilterDatabase instance = null;
    public FilterDatabaseHelper openHelper;

    /**
     * The second decoded statement runs first and the one stored in s runs after it, on a database
     * supplied by the caller.
     */
    public static void createTable(SQLiteDatabase sQLiteDatabase) {
        String s = StringDecoder.decode("", "");
        sQLiteDatabase.execSQL(StringDecoder.decode("", ""));
        sQLiteDatabase.execSQL(s);
    }

    /**
     * The outer check avoids taking the class lock on every call, and the inner check keeps two
     * racing threads from each creating an instance.
     */
    public static EffectFilterDatabase getInstance() {
        if (instance == null) {
            synchronized (EffectFilterDatabase.class) {
                if (instance == null) {
                    instance = new EffectFilterDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions while reading are swallowed, so the list holds whatever rows were read before a
     * failure.
     */
    public synchronized List<EffectFilterInfo> queryAll() {
        if (openHelper == null)
            return null;
        List<EffectFilterInfo> datas = new ArrayList<>();
        SQLiteDatabase readableDatabase = openHelper.getWritableDatabase();
        Cursor c = readableDatabase.query(tableName, null, null, null, null, null, null);
        try {
            if (c != null && !c.isClosed()) {
                while (c.moveToNext()) {
                    datas.add(fromCursor(c));
                }
                c.close();
            }
            readableDatabase.close();
        } catch (Exception ignored) {

        }
        return datas;
    }

    public synchronized EffectFilterInfo findByFile(String file) {
        // An empty or null file returns null at once without opening the database.
        if (openHelper == null || TextUtils.isEmpty(file))
            return null;
        EffectFilterInfo asset = null;
        SQLiteDatabase readableDatabase = openHelper.getWritableDatabase();
        // The decoded selection takes one placeholder, bound here to the file value.
        Cursor c = readableDatabase.query(tableName, null, StringDecoder.decode("", ""), new String[]{file}, null, null, null);
        try {
            if (c != null && !c.isClosed()) {
                // Only the first matching row is used; save normally leaves at most one row per
                // file.
                if (c.moveToFirst()) {
                    asset = fromCursor(c);
                }
                c.close();
            }
            readableDatabase.close();
        } catch (Exception e) {
            // A failure while reading yields null, the same result as no match.
            return null;
        }

        return asset;
    }

    /**
     * Returns the count from deleteRow, 0 when nothing matched, or -1 before initialize has run.
     */
    public synchronized int removeByFile(String file) {
        if (openHelper == null) {
            return -1;
        }

        SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
        int ret = deleteRow(writableDatabase, file);
        writableDatabase.close();
        return ret;
    }

    /**
     * Columns are read by name, so the cursor must include all six; the id column is not read.
     */
    public final synchronized EffectFilterInfo fromCursor(Cursor c) {
        EffectFilterInfo vesdkfeatures = new EffectFilterInfo(
                c.getString(c.getColumnIndex(nameColumn)),
                c.getString(c.getColumnIndex(fileColumn)),
                c.getString(c.getColumnIndex(coverColumn)),
                c.getLong(c.getColumnIndex(updateTimeColumn)),
                c.getString(c.getColumnIndex(typeColumn)));
        vesdkfeatures.setLocalPath(c.getString(c.getColumnIndex(localPathColumn)));
        // A path whose file no longer exists is replaced with an empty string.
        if (!FileUtils.isExist(vesdkfeatures.getLocalPath())) {
            vesdkfeatures.setLocalPath("");
        }
        return vesdkfeatures;
    }

    /**
     * Callers pass in an open database and stay responsible for closing it.
     */
    public final int deleteRow(SQLiteDatabase writableDatabase, String vesdkfeaturesFile) {
        return writableDatabase.delete(tableName, StringDecoder.decode("", ""), new String[]{vesdkfeaturesFile});
    }

    /**
     * Returns the id from replace, or -1 when initialize has not run or anything throws, including
     * the cast of a non-EffectFilterInfo.
     */
    public synchronized long save(BaseEffectInfo asset) {
        if (this.openHelper == null) {
            return -1;
        }
        SQLiteDatabase writableDatabase = this.openHelper.getWritableDatabase();
        try {
            // Clearing rows for the same file first keeps one row per file.
            deleteRow(writableDatabase, asset.getFile());
            ContentValues values = new ContentValues();
            values.put(fileColumn, asset.getFile());
            values.put(localPathColumn, asset.getLocalPath());
            values.put(nameColumn, asset.getName());
            values.put(updateTimeColumn, asset.getUpdatetime());
            values.put(typeColumn, ((EffectFilterInfo) asset).getType());
            values.put(coverColumn, asset.getCover());
            // The second argument is replace's null column hack, made from a decoded prefix plus
            // the file value.
            long id = writableDatabase.replace(tableName,
                    StringDecoder.decode("", "") + asset.getFile(),
                    values);
            writableDatabase.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The application context is kept so the helper does not hold on to a shorter-lived context.
     */
    public void initialize(Context context) {
        this.openHelper = new FilterDatabaseHelper(context.getApplicationContext());
    }


}
