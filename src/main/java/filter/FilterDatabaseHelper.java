/*
 * Opens the app's SQLite database at schema version 12 and creates the tables for ResourceCache,
 * RecordDao and the two effect-filter classes. A new database gets all four schemas. On upgrade,
 * the ResourceCache schema runs every time, while the RecordDao schema and the effect-filter
 * tables run only when the upgrade crosses version 11 or 12.
 */
package filter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.dravilia.EffectFilterDao;
import app.dravilia.EffectFilterDatabase;
import strings.StringDecoder;

public class FilterDatabaseHelper extends SQLiteOpenHelper {
    public static String databaseName = StringDecoder.decode("","");

    public FilterDatabaseHelper(Context context) {
        super(context, databaseName, null, 12);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ResourceCache.createSchema(db);
        RecordDao.createSchema(db);
        EffectFilterDao.createTable(db);
        EffectFilterDatabase.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ResourceCache.createSchema(db);

        // A jump from 10 to 12 passes both checks, so both newer schemas are created in one
        // upgrade.
        if (oldVersion < 11 && newVersion >= 11) {
            RecordDao.createSchema(db);
        }

        if (oldVersion < 12 && newVersion >= 12) {
            EffectFilterDao.createTable(db);
            EffectFilterDatabase.createTable(db);
        }
    }
}
