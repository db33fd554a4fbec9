/*
 * Stores published resource entries in a SQLite table and returns them as ClipInfo objects. Once
 * getInstance and init have given the store a CacheDbHelper, several methods use it. insertPath
 * adds a row holding only a path. save deletes what deleteByKey matches for the record's path,
 * then writes a full row. findByKey reads one row back and removeByKey deletes by key. Each of
 * these opens the writable database for the call and closes it after a successful run. All data
 * methods are synchronized on the instance, while getInstance takes no lock. close releases the
 * helper and drops the shared instance.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

import codec.StringDecoder;
import net.dalrivio.publik.model.ClipInfo;

/**
 * UI资源发布信息相关数据帮助类
 *
 */
public class ResourceRecordStore {
    /**
     * Table and column names are decoded once at class load; all queries, deletes and writes below
     * refer to them only through these constants.
     */
    public static final String TABLE_NAME = StringDecoder.decode("", "");

    public static final String COLUMN_PATH = StringDecoder.decode("", "");

    public static final String COLUMN_NAME = StringDecoder.decode("", "");

    public static final String COLUMN_TIME = StringDecoder.decode("", "");

    public static final String COLUMN_EXTRA = StringDecoder.decode("", "");

    public static final String COLUMN_TYPE = StringDecoder.decode("", "");


    /**
     * Shared store created by getInstance and set back to null by close.
     */
    public static ResourceRecordStore INSTANCE = null;
    public CacheDbHelper dbHelper;

    /**
     * 创建媒体数据表
     **/
    public static void createTable(SQLiteDatabase db) {
        final String sqlForCreateTable = StringDecoder.decode("", "");
        db.execSQL(StringDecoder.decode("", ""));
        db.execSQL(sqlForCreateTable);
    }

    /**
     * Lazily builds the shared store on first call, without taking a lock.
     */
    public static ResourceRecordStore getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ResourceRecordStore();
        }
        return INSTANCE;
    }

    /**
     * 初始化数据库
     *
     * @param c 上下文信息
     */
    public void init(Context c) {
        dbHelper = new CacheDbHelper(c.getApplicationContext());
    }


    /**
     * 关闭数据库连接
     */
    public synchronized void close() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }

        INSTANCE = null;
    }


    /**
     * 插入路径记录
     *
     * @param file 本地文件
     * @return 新记录的行号
     */
    public synchronized float insertPath(String file) {
        // Before init the result is 0.0f, while a failed insert gives -1 converted to float, so
        // the two cases can be told apart.
        if (dbHelper == null)
            return 0.0f;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_PATH, file);
        // Only the path column is set, so the other columns take their table defaults; the long
        // row id from insert is converted to float for the return value.
        float iReplaceID = (float) db.insert(TABLE_NAME, null, contentValues);
        db.close();
        return iReplaceID;
    }

    /**
     * 根据路径删除记录
     *
     * @param db
     * @param path 本地位置
     * @return 删除的行数
     */
    public final synchronized int deleteByKey(SQLiteDatabase db, String path) {
        // Runs on the caller's database without opening or closing it; save and removeByKey supply
        // the connection and close it themselves.
        return db.delete(TABLE_NAME, StringDecoder.decode("", ""), new String[]{path});
    }

    /**
     * 查询该路径是否存在
     *
     * @param path 路径
     * @return 路径相关信息
     */
    public synchronized ClipInfo findByKey(String path) {
        if (dbHelper == null)
            return null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the first matching row is read; no match, no helper or an exception all give null.
        Cursor cursorObj = db.query(TABLE_NAME, null, StringDecoder.decode("", ""), new String[]{path},
                null, null, null);

        try {
            ClipInfo albumRecord = null;
            if (cursorObj != null && !cursorObj.isClosed()) {
                // Values go to ClipInfo as path, an empty string, type, name and time, each column
                // found by its name.
                if (cursorObj.moveToFirst()) {
                    // 读取记录
                    albumRecord = new ClipInfo(
                            cursorObj.getString(cursorObj.getColumnIndex(COLUMN_PATH)),
                            "", cursorObj.getString(cursorObj.getColumnIndex(COLUMN_TYPE)),
                            cursorObj.getString(cursorObj.getColumnIndex(COLUMN_NAME)),
                            cursorObj.getLong(cursorObj.getColumnIndex(COLUMN_TIME)));
                    // When the name column is non-empty and no file exists at that location, the
                    // path is blanked; an empty name leaves the path as stored.
                    if (!TextUtils.isEmpty(albumRecord.getName())) {
                        if (!new File(albumRecord.getName()).exists()) {
                            albumRecord.setPath("");
                        }
                    }
                }
                cursorObj.close();
            }
            db.close();
            return albumRecord;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 删除指定key的数据
     *
     * @param key 删除key
     * @return 删除的行数
     */
    public synchronized int removeByKey(String key) {
        int result = -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the deleted row count from deleteByKey; the -1 start value only survives if that
        // call does not return.
        result = deleteByKey(db, key);
        db.close();

        return result;
    }

    /**
     * 插入或者更新新的记录
     *
     * @param rec 发布信息
     * @return 操作结果
     */
    public synchronized long save(ClipInfo rec) {
        if (dbHelper == null)
            return -1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long iReplaceID = -1;
        try {
            // Rows that deleteByKey matches for this path are removed before the new row is
            // written over the same connection.
            deleteByKey(db, rec.getPath());
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_PATH, rec.getPath());
            contentValues.put(COLUMN_NAME, rec.getName());
            contentValues.put(COLUMN_TYPE, rec.getType());
            contentValues.put(COLUMN_TIME, rec.getTime());
            // replace returns the new row id or -1 on failure, and any exception after the
            // database opens also ends in -1.
            iReplaceID = db.replace(TABLE_NAME, StringDecoder.decode("", "") + rec.getPath(), contentValues);
            db.close();
        } catch (Exception e) {
            iReplaceID = -1;
        }
        return iReplaceID;
    }

}
