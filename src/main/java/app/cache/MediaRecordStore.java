/*
 * Keeps media clip records in a SQLite table reached through a CacheDbHelper and hands them out as
 * TextClip objects. A caller takes the shared instance and calls init with a Context to build the
 * helper. After that it uses getAll, findByKey and save, each of which opens the writable database
 * and closes it after a successful run. While the helper is absent these return null or -1.
 * readRecord turns the current cursor row into a TextClip and blanks its source when the file is
 * gone. close drops both the helper and the shared instance, so the next getInstance yields a
 * store that needs init again.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import codec.StringDecoder;
import net.dalrivio.publik.model.ResourceItem;
import net.dalrivio.publik.model.TextClip;

/**
 * 视频片段相关数据帮助
 *
 */
public class MediaRecordStore {

    /**
     * Table and column names come from StringDecoder when the class loads; every query, delete and
     * write below names the table and its columns only through these constants.
     */
    public static final String TABLE_NAME = StringDecoder.decode("", "");

    public static final String COLUMN_NAME = StringDecoder.decode("", "");

    public static final String COLUMN_SOURCE = StringDecoder.decode("", "");

    public static final String COLUMN_TIME = StringDecoder.decode("", "");

    public static final String COLUMN_EXTRA = StringDecoder.decode("", "");

    public static final String COLUMN_KEY = StringDecoder.decode("", "");

    public static final String COLUMN_IMPORT = StringDecoder.decode("", "");
    public static final String COLUMN_OTHER = StringDecoder.decode("", "");
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * store.
     */
    public static volatile MediaRecordStore INSTANCE = null;
    /**
     * Null until init and again after close; getAll, findByKey and save test it first and return
     * early when it is null.
     */
    public CacheDbHelper dbHelper;

    /**
     * 创建媒体数据表
     **/
    public static void createTable(SQLiteDatabase db) {
        // Two decoded statements run in order: the inline one first, then the create statement
        // held in this local.
        final String sqlForCreateTable = StringDecoder.decode("", "");
        db.execSQL(StringDecoder.decode("", ""));
        db.execSQL(sqlForCreateTable);
    }

    /**
     * Lazily creates the one shared store; the second null check inside the lock stops two threads
     * that both saw null from each building a store.
     */
    public static MediaRecordStore getInstance() {
        if (INSTANCE == null) {
            synchronized (MediaRecordStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MediaRecordStore();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 返回所有记录
     *
     * @return 视频片段数据
     */
    public synchronized List<TextClip> getAll() {
        // Before init, or after close, the result is null rather than an empty list, so callers
        // must tell the two cases apart.
        if (dbHelper == null)
            return null;


        List<TextClip> result = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursorObj;
        // No selection and no ordering, so every row comes back in whatever order SQLite returns
        // it.
        cursorObj = db.query(TABLE_NAME, null, null, null, null, null, null);

        // An exception while reading is swallowed, and the rows collected up to that point are
        // still returned.
        try {
            if (cursorObj != null && !cursorObj.isClosed()) {
                while (cursorObj.moveToNext()) {
                    TextClip albumRecord = readRecord(cursorObj);
                    result.add(albumRecord);
                }
                cursorObj.close();
            }
            db.close();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }

        // Clearing the shared reference makes the next getInstance build a new store, which needs
        // init before use.
        INSTANCE = null;
    }

    /**
     * 查询该key是否存在
     */
    public synchronized TextClip findByKey(String Key) {
        if (dbHelper == null)
            return null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the first matching row is read; null comes back when nothing matches, when the
        // helper is absent, or when reading throws.
        Cursor cursorObj = db.query(TABLE_NAME, null, StringDecoder.decode("", ""), new String[]{Key},
                null, null, null);
        try {
            TextClip albumRecord = null;
            if (cursorObj != null && !cursorObj.isClosed()) {
                if (cursorObj.moveToFirst()) {
                    albumRecord = readRecord(cursorObj);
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
     * 根据名字删除记录
     *
     * @param db
     * @param nameValue 名称(键)
     * @return 删除的行数
     */
    public final int deleteByKey(SQLiteDatabase db, String nameValue) {
        // Works on the caller's database and neither opens nor closes it, so save can delete and
        // write over one open connection; returns the count of deleted rows.
        return db.delete(TABLE_NAME, StringDecoder.decode("", ""), new String[]{nameValue});
    }


    /**
     * 初始化数据库
     *
     * @param c 上下文信息
     */
    public void init(Context c) {
        // Must run before the data methods; the helper is built on the application context of c.
        dbHelper = new CacheDbHelper(c.getApplicationContext());
    }


    /**
     * 读取记录
     *
     * @param cursorObj 记录指针
     * @return 记录信息
     */
    public final synchronized TextClip readRecord(Cursor cursorObj) {
        // Columns are looked up by name, so their position in the table does not matter; the third
        // constructor argument is always an empty string.
        TextClip albumRecord = new TextClip(
                cursorObj.getString(cursorObj.getColumnIndex(COLUMN_KEY)),
                cursorObj.getString(cursorObj.getColumnIndex(COLUMN_NAME)), "",
                cursorObj.getLong(cursorObj.getColumnIndex(COLUMN_TIME)), cursorObj.getString(cursorObj.getColumnIndex(COLUMN_IMPORT)));
        albumRecord.setSource(cursorObj.getString(cursorObj.getColumnIndex(COLUMN_SOURCE)));
        // A stored source path whose file no longer exists is replaced by an empty string, so
        // callers see a blank source rather than a path that cannot be opened.
        if (!FileUtils.isExist(albumRecord.getSource())) {
            albumRecord.setSource("");
        }
        return albumRecord;
    }

    public long save(ResourceItem rec) {
        if (dbHelper == null)
            return -1;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Rows that deleteByKey matches for the record's name are removed before the new row
            // is written.
            deleteByKey(db, rec.getName());

            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_NAME, rec.getName());
            contentValues.put(COLUMN_SOURCE, rec.getSource());
            contentValues.put(COLUMN_KEY, rec.getKey());
            contentValues.put(COLUMN_TIME, rec.getTime());
            // rec must be a TextClip; any other ResourceItem makes this cast throw, and the catch
            // turns that into a -1 return.
            contentValues.put(COLUMN_IMPORT, ((TextClip) rec).getFontName());
            // Returns the row id from replace, which is -1 when the write fails.
            long iReplaceID = db.replace(TABLE_NAME, StringDecoder.decode("", "") + rec.getName(), contentValues);
            db.close();
            return iReplaceID;
        } catch (Exception e) {
            return -1;
        }
    }


}
