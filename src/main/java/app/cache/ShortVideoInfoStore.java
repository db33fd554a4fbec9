/*
 * Reads short video records from a SQLite table through a CacheDbHelper and turns each row into a
 * ShortVideoInfoImp. init builds the helper only once. loadByType queries every row, rebuilds each
 * one with readRecord and keeps those whose video type equals the requested one. readRecord
 * chooses how to parse a row's stored payload from a version number held in the same row. close
 * releases the helper and drops the shared instance.
 */
package app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import codec.StringDecoder;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.model.ShortVideoInfoImp;


/**
 * 短视频数据库访问封装
 *
 */
public class ShortVideoInfoStore {

    /**
     * Names are decoded at class load; readRecord reads columns by position, so these matter only
     * for the query and for createTable.
     */
    public static final String TABLE_NAME = StringDecoder.decode("", "");
    public static final String COLUMN_NAME = StringDecoder.decode("", "");
    public static final String COLUMN_KIND = StringDecoder.decode("", "");
    public static final String COLUMN_FLAG = StringDecoder.decode("", "");
    public static final String COLUMN_PAYLOAD = StringDecoder.decode("", "");
    public static final String COLUMN_EXTRA = StringDecoder.decode("", "");

    public static ShortVideoInfoStore INSTANCE = null;
    public CacheDbHelper dbHelper;
    /**
     * Application context saved by init; the helper is built from it.
     */
    public Context context;

    /**
     * 创建短视频数据表
     **/
    public static void createTable(SQLiteDatabase db) {
        // Two decoded statements run in order, the inline one first and then the create statement
        // held in this local.
        final String sqlForCreateTable = StringDecoder.decode("", "");
        db.execSQL(StringDecoder.decode("", ""));
        db.execSQL(sqlForCreateTable);
    }

    public static ShortVideoInfoStore getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShortVideoInfoStore();
        }
        return INSTANCE;
    }

    /**
     * 初始化数据库
     *
     * @param context 上下文信息
     */
    public void init(Context context) {
        // Later calls are ignored once a helper exists, so the context from the first call is the
        // one kept.
        if (dbHelper == null) {
            this.context = context.getApplicationContext();
            dbHelper = new CacheDbHelper(this.context);
        }
    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        // The helper is closed but the field keeps its reference; because INSTANCE is cleared,
        // getInstance afterwards returns a new store that needs init.
        if (dbHelper != null) {
            dbHelper.close();
        }
        INSTANCE = null;
    }


    /**
     * 从数据表中加载指定类型的所有记录
     *
     * @param type 类型
     * @return 返回指定类型的短视频所有记录
     */
    public ArrayList<IShortVideoInfo> loadByType(int type) {
        ArrayList<IShortVideoInfo> vec = new ArrayList<>();
        // init must have run first, since dbHelper is used here without a null check.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The whole table is read and then filtered by type in Java, so the cost grows with all
        // rows, not just the matching ones.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, StringDecoder.decode("", ""));
        if (cursor != null) {
            try {
                // Reading stops if the database is closed meanwhile; an exception also ends the
                // loop, and the records collected so far are still returned.
                while (database.isOpen() && cursor.moveToNext()) {
                    ShortVideoInfoImp rec = readRecord(cursor);

                    // Rows that readRecord cannot parse come back null and are skipped.
                    if (rec != null) {
                        if (rec.getVideoType() == type)
                            vec.add(rec);
                    }
                }
            } catch (Exception ignored) {

            }
            cursor.close();
        }
        return vec;
    }

    /**
     * 从数据库游标读取短视频数据记录
     *
     * @param cursor 数据库游标
     * @return 返回指针当前指向的短视频数据实例
     */
    public final ShortVideoInfoImp readRecord(Cursor cursor) {
        // Columns are read by position: 0 is the row id, 2 a version number and 3 the stored
        // payload, so the table's column order must stay fixed.
        String oid = cursor.getString(3);
        ShortVideoInfoImp video;
        int version = cursor.getInt(2);
        // Version 1 or higher hands the payload to the loader in app.media5, while older rows go
        // through ShortVideoInfoImp.toShortVideo; e.g. version 0 takes the second path and version
        // 2 the first.
        if (version >= 1) {
            video = app.media5.ShortVideoInfoStore.loadInfo(oid);
        } else {
            video = ShortVideoInfoImp.toShortVideo(oid);
        }
        // The row id is set on the parsed record so it refers back to its database row.
        if (video != null) {
            video.setId(cursor.getInt(0));
        }
        return video;
    }

}
