/*
 * Caches resource descriptions in a table of the shared filter database, keyed by file path. It
 * also counts how many entries appeared since the last load. Callers use the lazily created
 * singleton and must call init before loading or saving. loadExisting returns only entries whose
 * file still exists and updates the counters, while save adds a new path and bumps addedCount on
 * success. exists guards save against duplicate paths.
 */
package filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

import net.dalrivio.camera.model.ResourceInfo;
import strings.StringDecoder;

public class ResourceCache {
    public static final String tableName = StringDecoder.decode("","");
    public static final String pathColumn = StringDecoder.decode("","");
    public static final String nameColumn = StringDecoder.decode("","");
    public static final String sizeColumn = StringDecoder.decode("","");
    public static final String keyColumn = StringDecoder.decode("","");
    public static final String hashColumn = StringDecoder.decode("","");
    public static ResourceCache instance = null;
    public FilterDatabaseHelper helper;
    /**
     * Number of entries returned by the last loadExisting call, used to work out the next
     * addedCount.
     */
    public int previousCount;
    /**
     * Reset on each load to the growth since the previous load, never negative. It is also
     * increased by each successful save.
     */
    public int addedCount;

    public static void createSchema(SQLiteDatabase database) {
        String statement = StringDecoder.decode("","");

        // Unlike RecordDao, exceptions here are not caught, so they propagate into onCreate or
        // onUpgrade.
        database.execSQL(StringDecoder.decode("",""));

        database.execSQL(statement);
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    public ArrayList<ResourceInfo> loadExisting() {
        ArrayList<ResourceInfo> resources = new ArrayList<>();
        if (helper != null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query(tableName, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ResourceInfo description = new ResourceInfo();
                    // Columns are read by index 0 to 4, so this depends on the table's column
                    // order.
                    description.setId(cursor.getInt(0));
                    description.setTitle(cursor.getString(1));
                    String name = cursor.getString(2);
                    // A name containing the decoded marker is blanked rather than skipping the
                    // entry.
                    if (!TextUtils.isEmpty(name) && name.contains(StringDecoder.decode("",""))) {
                        name = "";
                    }
                    description.setName(name);
                    description.setSize(cursor.getLong(3));
                    description.setPath(cursor.getString(4));

                    String path = description.getPath();
                    // Rows whose file is gone are left in the table, but they are not returned or
                    // counted.
                    if (FileUtils.isExist(path)) {
                        resources.add(description);
                    }
                }
                cursor.close();
                // number of entries that appeared since the previous load
                addedCount = resources.size() - previousCount;
                // Previous 5 and now 3 gives -2, which is clamped to 0. Previous 3 and now 5 gives
                // 2.
                if (addedCount < 0) {
                    addedCount = 0;
                }
                previousCount = resources.size();
            }
        }
        return resources;
    }

    public void init(Context context) {
        helper = new FilterDatabaseHelper(context.getApplicationContext());
    }

    /**
     * Returns false before init, when the path is already stored, or when the replace fails.
     */
    public boolean save(ResourceInfo description) {
        if (helper == null) {
            return false;
        }

        if (exists(description)) {
            return false;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        String packPath = description.getTitle();

        // Cuts the title before the last occurrence of the decoded separator. A title without it
        // is stored whole.
        int position = packPath.lastIndexOf(StringDecoder.decode("",""));

        if (position != -1) {
            packPath = packPath.substring(0, packPath.lastIndexOf(StringDecoder.decode("","")));
        }

        String packagePath = description.getPath();

        // String.hashCode of the path is stored in the hash column and also appended to the
        // replace's null-column hack argument.
        int identifier = packagePath.hashCode();

        values.put(hashColumn, identifier);
        values.put(pathColumn, packPath);
        values.put(nameColumn, description.getName());
        values.put(sizeColumn, "" + description.getSize());
        values.put(keyColumn, description.getPath());

        long row = db.replace(tableName, StringDecoder.decode("","") + identifier, values);

        // replace returns -1 on failure, so only a positive row id counts as saved.
        boolean success = row > 0;

        if (success) {
            addedCount++;
        }
        return success;
    }

    public boolean exists(ResourceInfo description) {
        boolean exists = false;
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Matches on the path column text, and String.valueOf turns a null path into "null".
            // The cursor is used without a null check.
            Cursor cursor = db.query(tableName, null, StringDecoder.decode("",""), new String[]{String.valueOf(description.getPath())}, null, null, null);
            if (cursor.getCount() > 0) {
                exists = true;
            }
            cursor.close();
        }
        return exists;
    }
}
