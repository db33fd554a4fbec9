/*
 * Caches subtitle style entries (StyleInfo) in a SQLite table. saveAll writes a whole list in one
 * transaction. loadAll reads back the rows for one flag value and marks each as downloaded or not
 * by checking its local file. needsUpdate compares a remote entry with a local one and deletes the
 * stale local row. Every database access goes through openDatabase, which rebuilds the helper from
 * the saved context after close and returns null on failure, in which case callers write or delete
 * nothing. No method here closes the database it opens, so the connection stays open between
 * calls.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

import codec.StringDecoder;
import net.dalrivio.publik.model.StyleInfo;

/**
 * 字幕相关数据帮助
 *
 */
public class StyleInfoStore {
    /**
     * Table and column names are decoded at class load; saveRow and the queries refer to them only
     * through these constants.
     */
    public static final String STYLE_TABLE = StringDecoder.decode("", "");

    public static final String COLUMN_CAPTION = StringDecoder.decode("", "");

    public static final String COLUMN_LOCAL_PATH = StringDecoder.decode("", "");
    public static final String COLUMN_ICON = StringDecoder.decode("", "");

    public static final String COLUMN_CODE = StringDecoder.decode("", "");
    public static final String COLUMN_TIME = StringDecoder.decode("", "");
    public static final String COLUMN_USE_CUSTOM_API = StringDecoder.decode("", "");
    public static final String COLUMN_INDEX = StringDecoder.decode("", "");
    public static StyleInfoStore INSTANCE = null;
    public final String logTag = StringDecoder.decode("", "");
    public CacheDbHelper dbHelper;
    /**
     * Saved by init so openDatabase can rebuild the helper after close has cleared it.
     */
    public Context context;

    /**
     * 创建字幕数据表
     **/
    public static void createTable(SQLiteDatabase db) {
        // Two decoded statements run in order, the inline one first and then the create statement
        // held in this local.
        final String sqlForCreateTable = StringDecoder.decode("", "");
        db.execSQL(StringDecoder.decode("", ""));
        db.execSQL(sqlForCreateTable);
    }

    public static StyleInfoStore getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StyleInfoStore();
        }
        return INSTANCE;
    }

    /**
     * 向数据表中新增记录
     *
     * @param rec 记录信息
     * @param db  目标数据库
     */
    public final synchronized void saveRow(StyleInfo rec, SQLiteDatabase db) {
        // 检查参数合法性
        if (rec == null)
            return;
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_CAPTION, rec.caption);
        contentValues.put(COLUMN_CODE, rec.code);

        contentValues.put(COLUMN_TIME, rec.nTime);
        // The boolean is stored as the integer 1 or 0.
        contentValues.put(COLUMN_USE_CUSTOM_API, rec.isbUseCustomApi() ? 1 : 0);
        contentValues.put(COLUMN_INDEX, rec.index);
        contentValues.put(COLUMN_ICON, rec.icon);

        // The local path goes in only when non-empty; otherwise the written row takes the table
        // default for that column instead of an empty string.
        if (!TextUtils.isEmpty(rec.mlocalpath)) {
            contentValues.put(COLUMN_LOCAL_PATH, rec.mlocalpath);
        }

        // With a null db the values are built but nothing is written.
        if (db != null)
            db.replace(STYLE_TABLE, StringDecoder.decode("", "") + rec.index, contentValues);
    }

    /**
     * 初始化数据库
     *
     * @param context 上下文信息
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new CacheDbHelper(this.context);
    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        INSTANCE = null;
    }

    public final synchronized int deleteRow(SQLiteDatabase db, String nameValue, long nTime) {
        if (db != null) {
            new StringBuilder().append(StringDecoder.decode("", "")).append(nameValue)
                    .append(StringDecoder.decode("", "")).append(nTime);

            // Two selection arguments are passed, the name and the time as a decimal string, e.g.
            // nTime 1500 becomes "1500"; returns the deleted row count, or -1 when db is null.
            return db.delete(STYLE_TABLE, StringDecoder.decode("", ""), new String[]{nameValue, Long.toString(nTime)});
        } else {
            return -1;
        }
    }

    /**
     * Opens through openDatabase, so a failed open reaches deleteRow as null and yields -1.
     */
    public final synchronized int removeRecord(String nameValue, long nTime) {
        SQLiteDatabase db = openDatabase();
        return deleteRow(db, nameValue, nTime);
    }

    /**
     * 判断是否需要更新记录
     *
     * @param remoteRec 远程记录信息
     * @param localRec  本地记录信息
     * @return true：需要更新
     */
    public boolean needsUpdate(StyleInfo remoteRec, StyleInfo localRec) {
        // Returns true only when both records share a caption, the remote time is later and
        // removing the local row (caption plus local time) deleted at least one row. For example,
        // remote time 200 over local 100 deletes that row and reports true, while equal times
        // report false. The table is changed, so a second call for the same pair finds no row and
        // gives false.
        boolean ret = false;
        // 检查参数合法性
        if (remoteRec == null || localRec == null)
            return false;
        // 检查名称是否改变
        if (remoteRec.caption.equals(localRec.caption)) {
            if (remoteRec.nTime > localRec.nTime) {
                // 已过期,移除相应记录
                if (removeRecord(remoteRec.caption, localRec.nTime) > 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public synchronized void saveAll(ArrayList<StyleInfo> vec) {
        SQLiteDatabase db = openDatabase();
        // A null list or an unavailable database means nothing is written; null entries in the
        // list are skipped by saveRow.
        if (db == null || vec == null)
            return;
        // All rows go in one transaction; marking it successful before endTransaction makes the
        // whole batch commit together.
        db.beginTransaction();
        for (int i = 0; i < vec.size(); i++) {
            saveRow(vec.get(i), db);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public final SQLiteDatabase openDatabase() {
        // Recreates the helper when close has cleared it, as long as init saved a context; with
        // neither, null is returned.
        if (dbHelper == null && context != null) {
            dbHelper = new CacheDbHelper(context);
        }
        SQLiteDatabase database = null;
        if (dbHelper != null) {
            try {
                // An exception while opening is swallowed and null returned, so every caller must
                // handle a null database.
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                String string = StringDecoder.decode("", "");
                new StringBuilder().append(string).append(context);
            }
        }
        return database;
    }

    /**
     * 从数据表中加载所有记录
     *
     * @param b 筛选条件的取值
     * @return 所有记录
     *
     */

    public synchronized ArrayList<StyleInfo> loadAll(boolean b) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<StyleInfo> vec = new ArrayList<>();
        db = openDatabase();
        if (db != null) {
            // Rows are selected with one argument, "1" when b is true and "0" otherwise, and
            // sorted by the decoded order clause.
            cursor = db.query(STYLE_TABLE, null, StringDecoder.decode("", "")
                    , new String[]{Integer.toString(b ? 1 : 0)}, null, null, StringDecoder.decode("", ""));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    StyleInfo rec = new StyleInfo(b, true);
                    // Fields are read by position 0, 1, 2, 3, 4 and 6, with column 5 skipped, so
                    // the table's column order must not change.
                    rec.index = cursor.getInt(0);
                    rec.code = cursor.getString(1);
                    rec.caption = cursor.getString(2);
                    rec.mlocalpath = cursor.getString(3);
                    rec.nTime = cursor.getLong(4);

                    rec.icon = cursor.getString(6);

                    // 检测当前文件是否存在, 如果存在的话, 那么, 就是已经下载成功的.
                    if (FileUtils.isExist(rec.mlocalpath)) {
                        rec.isdownloaded = true;
                        vec.add(rec);
                    } else {
                        rec.isdownloaded = false; // 因为文件不存在, 还是没有下载成功;
                        rec.mlocalpath = "";
                        vec.add(rec);
                    }
                }
                // The cursor is closed here, while the database stays open for later calls.
                cursor.close();
            }
        }
        return vec;
    }

}
