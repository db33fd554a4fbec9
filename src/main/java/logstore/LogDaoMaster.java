/*
 * Entry point for the greenDAO log database: it registers LogEntityDao under schema version 1 and
 * hands out LogSession objects that share its Database and the config map built at registration.
 * The nested helpers open the SQLite file and create the LOG_ENTITY table on first open. On any
 * version change they drop and recreate that table, so rows stored before an upgrade are lost.
 * Callers open a database through a helper, wrap it in a LogDaoMaster, then call newSession.
 */
package logstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class LogDaoMaster
        extends AbstractDaoMaster
{
    /**
     * Passed both to the master and to OpenHelper; raising it makes an existing database run
     * UpgradeOpenHelper.onUpgrade on its next open.
     */
    final static int SCHEMA_VERSION = 1;

    public LogDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public LogDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts a DaoConfig for LogEntityDao into daoConfigMap, which is where
        // LogSession looks it up.
        registerDaoClass(LogEntityDao.class);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LogEntityDao.dropTable(db, ifExists);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        LogEntityDao.createTable(db, ifNotExists);
    }

    public static abstract class OpenHelper
            extends DatabaseOpenHelper
    {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    public LogSession newSession() {
        return new LogSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public LogSession newSession(IdentityScopeType type) {
        return new LogSession(db, type, daoConfigMap);
    }

    public static class UpgradeOpenHelper
            extends OpenHelper
    {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The message is built but never output.
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion)
                    .append(" to ")
                    .append(newVersion)
                    .append(" by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
