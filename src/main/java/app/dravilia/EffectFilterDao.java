/*
 * Persists effect filter records in a SQLite table through one lazily created shared instance.
 * initialize must run first to create the database helper; until then save returns -1 and queryAll
 * returns null. save deletes any row with the same file value before writing the new values, so
 * each file keeps a single row. queryAll reads every row and builds each record with fromCursor,
 * which blanks a stored local path when no file exists there.
 */
package app.dravilia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import filter.FilterDatabaseHelper;
import net.dalrivio.camera.model.BaseEffectInfo;
import net.dalrivio.camera.model.EffectFilterInfo;
import strings.StringDecoder;

public class EffectFilterDao {

    /**
     * Table and column names are decoded once when the class loads and are shared by every query,
     * insert and delete below.
     */
    public static final String tableName = StringDecoder.decode("", "");
    public static final String fileColumn = StringDecoder.decode("", "");
    public static final String localPathColumn = StringDecoder.decode("", "");
    public static final String updateTimeColumn = StringDecoder.decode("", "");
    public static final String idColumn = StringDecoder.decode("", "");
    public static final String nameColumn = StringDecoder.decode("", "");
    public static final String typeColumn = StringDecoder.decode("", "");
    public static final String coverColumn = StringDecoder.decode("", "");
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    public static volatile EffectFilterDao instance = null;
    public FilterDatabaseHelper openHelper;

    /**
     * The second decoded statement runs first and the one held in sBuilder runs after it, on a
     * database supplied by the caller.
     */
    public static void createTable(SQLiteDatabase sQLiteDatabase) {
        String sBuilder = StringDecoder.decode("", "");
        sQLiteDatabase.execSQL(StringDecoder.decode("", ""));
        sQLiteDatabase.execSQL(sBuilder);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static EffectFilterDao getInstance() {
        if (instance == null) {
            synchronized (EffectFilterDao.class) {
                if (instance == null) {
                    instance = new EffectFilterDao();
                }
            }
        }
        return instance;
    }

    /**
     * Columns are looked up by name, so the cursor must carry all six of them; the id column is
     * never read.
     */
    public final synchronized EffectFilterInfo fromCursor(Cursor c) {
        EffectFilterInfo vesdkfeatures = new EffectFilterInfo(
                c.getString(c.getColumnIndex(nameColumn)),
                c.getString(c.getColumnIndex(fileColumn)),
                c.getString(c.getColumnIndex(coverColumn)),
                c.getLong(c.getColumnIndex(updateTimeColumn)),
                c.getString(c.getColumnIndex(typeColumn)));
        vesdkfeatures.setLocalPath(c.getString(c.getColumnIndex(localPathColumn)));
        // A stored path whose file is gone from disk comes back as an empty string rather than the
        // stale path.
        if (!FileUtils.isExist(vesdkfeatures.getLocalPath())) {
            vesdkfeatures.setLocalPath("");
        }
        return vesdkfeatures;
    }

    /**
     * Returns the row id from replace, or -1 when initialize has not run or any exception is
     * thrown.
     */
    public long save(BaseEffectInfo resource) {
        if (this.openHelper == null) {
            return -1;
        }
        SQLiteDatabase writableDatabase = this.openHelper.getWritableDatabase();
        try {
            // Deleting rows with the same file first keeps one row per file, whatever constraints
            // the table has.
            deleteByFile(writableDatabase, resource.getFile());
            ContentValues values = new ContentValues();
            values.put(fileColumn, resource.getFile());
            values.put(localPathColumn, resource.getLocalPath());
            values.put(nameColumn, resource.getName());
            values.put(updateTimeColumn, resource.getUpdatetime());
            // Any BaseEffectInfo that is not an EffectFilterInfo throws here, and the catch turns
            // that into -1.
            values.put(typeColumn, ((EffectFilterInfo) resource).getType());
            values.put(coverColumn, resource.getCover());
            // The second argument is replace's null column hack, built from a decoded prefix
            // followed by the file value.
            long id = writableDatabase.replace(tableName,
                    StringDecoder.decode("", "") + resource.getFile(),
                    values);
            writableDatabase.close();
            return id;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns the number of rows removed; the single placeholder in the where clause is bound to
     * the file value.
     */
    public final int deleteByFile(SQLiteDatabase writableDatabase, String vesdkfeaturesFile) {
        return writableDatabase.delete(tableName, StringDecoder.decode("", ""), new String[]{vesdkfeaturesFile});
    }

    /**
     * The application context is kept so the helper does not hold a shorter-lived context passed
     * in.
     */
    public void initialize(Context context) {
        this.openHelper = new FilterDatabaseHelper(context.getApplicationContext());
    }

    /**
     * Rows gathered before an exception are still returned because the exception is swallowed, so
     * an empty list can mean no rows or an early failure.
     */
    public synchronized List<EffectFilterInfo> queryAll() {
        if (openHelper == null)
            return null;
        List<EffectFilterInfo> datas = new ArrayList<>();
        SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
        Cursor c = writableDatabase.query(tableName, null, null, null, null, null, null);
        try {
            if (c != null && !c.isClosed()) {
                while (c.moveToNext()) {
                    datas.add(fromCursor(c));
                }
                c.close();
            }
            writableDatabase.close();
        } catch (Exception ignored) {

        }
        return datas;

    }

}
