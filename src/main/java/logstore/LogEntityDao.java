/*
 * Maps LogEntity objects to rows of the LOG_ENTITY table for greenDAO: static methods create and
 * drop the table, bindValues writes an entity into an insert or update statement, and the
 * readEntity methods rebuild entities from a cursor. Column order is fixed across all of them:
 * _id, END_POINT, PROJECT, STORE, JSON_STRING, TIMESTAMP, matching the Properties ordinals 0 to 5.
 * Statement parameters count from 1 while cursor columns count from the offset, so ordinal n binds
 * to parameter n + 1 and is read at offset + n.
 */
package logstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogEntityDao
        extends AbstractDao<LogEntity, Long>
{
    /** greenDAO's DaoConfig reads the table name from this field. */
    public static final String TABLENAME = "LOG_ENTITY";

    public LogEntityDao(DaoConfig config, LogSession session) {
        super(config, session);
    }

    /**
     * With ifnotExists false, SQLite raises an error if LOG_ENTITY already exists; the prefix
     * turns that case into a no-op.
     */
    public static void createTable(Database db, boolean ifnotExists) {
        String prefix;
        if(ifnotExists) {
            prefix = "IF NOT EXISTS ";
        } else {
            prefix = "";
        }

        // AUTOINCREMENT on _id means an insert with a NULL key gets a new row id larger than any
        // used before, even after deletions.
        db.execSQL("CREATE TABLE " + prefix + "\"LOG_ENTITY\" (" +
                       "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                       "\"END_POINT\" TEXT," +
                       "\"PROJECT\" TEXT," +
                       "\"STORE\" TEXT," +
                       "\"JSON_STRING\" TEXT," +
                       "\"TIMESTAMP\" INTEGER);");
    }

    /**
     * Without the IF EXISTS prefix, dropping a missing table makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifexist) {
        String prefix;

        if (ifexist) {
            prefix = "IF EXISTS ";
        } else {
            prefix = "";
        }

        String query = "DROP TABLE " + prefix + "\"LOG_ENTITY\"";
        db.execSQL(query);
    }

    @Override
    public Long readKey(Cursor c, int offset) {
        // Reads only the _id column at offset; a NULL there yields a null key rather than a
        // number.
        Long key;
        int i = offset + 0;
        if(c.isNull(i)) {
            key = null;
        } else {
            key = Long.valueOf(c.getLong(i));
        }
        return key;
    }

    @Override
    public final void bindValues(SQLiteStatement dbstatement, LogEntity value) {
        // Clearing first matters because the statement is reused: any parameter skipped below for
        // a null field stays NULL instead of keeping the previous entity's value.
        dbstatement.clearBindings();
        Long entryId = value.getEntryId();
        // A null entryId leaves parameter 1 NULL, so SQLite assigns the key; a set entryId is
        // written as given.
        if(entryId != null) {
            dbstatement.bindLong(1, entryId.longValue());
        }

        String endPoint = value.getEndPoint();
        if(endPoint != null) {
            dbstatement.bindString(2, endPoint);
        }

        String project = value.getProject();
        if(project != null) {
            dbstatement.bindString(3, project);
        }

        String store = value.getStore();
        if(store != null) {
            dbstatement.bindString(4, store);
        }

        String jsonString = value.getJsonString();
        if(jsonString != null) {
            dbstatement.bindString(5, jsonString);
        }

        Long timestamp = value.getTimestamp();
        if(timestamp != null) {
            dbstatement.bindLong(6, timestamp.longValue());
        }
    }

    @Override
    public final void bindValues(DatabaseStatement dbstatement, LogEntity value) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database abstraction; both
        // must keep identical parameter positions or values would land in the wrong columns.
        dbstatement.clearBindings();
        Long entryId = value.getEntryId();
        if(entryId != null) {
            dbstatement.bindLong(1, entryId.longValue());
        }

        String endPoint = value.getEndPoint();
        if(endPoint != null) {
            dbstatement.bindString(2, endPoint);
        }

        String project = value.getProject();
        if(project != null) {
            dbstatement.bindString(3, project);
        }

        String store = value.getStore();
        if(store != null) {
            dbstatement.bindString(4, store);
        }

        String jsonString = value.getJsonString();
        if(jsonString != null) {
            dbstatement.bindString(5, jsonString);
        }

        Long timestamp = value.getTimestamp();
        if(timestamp != null) {
            dbstatement.bindLong(6, timestamp.longValue());
        }
    }

    @Override
    public final Long updateKeyAfterInsert(LogEntity entity, long rowId) {
        // Copies the row id SQLite returned into the entity so later updates and deletes find the
        // row; the third insert into a fresh table, for example, sets entryId to 3.
        entity.setEntryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getEntryId() : null;
    }

    @Override
    public LogEntity readEntity(Cursor cursor, int offset) {

        // Reads the six columns starting at offset, so the entity can sit anywhere in a wider row;
        // with offset 2, _id is read from column 2 and TIMESTAMP from column 7.
        int entryIdIndex = offset + 0;
        Long entryId;
        if (cursor.isNull(entryIdIndex)) {
            entryId = null;
        } else {
            entryId = cursor.getLong(entryIdIndex);
        }

        int endPointIndex = offset + 1;
        String endPoint;
        if (cursor.isNull(endPointIndex)) {
            endPoint = null;
        } else {
            endPoint = cursor.getString(endPointIndex);
        }

        int projectIndex = offset + 2;
        String project;
        if (cursor.isNull(projectIndex)) {
            project = null;
        } else {
            project = cursor.getString(projectIndex);
        }

        int storeIndex = offset + 3;
        String store;
        if (cursor.isNull(storeIndex)) {
            store = null;
        } else {
            store = cursor.getString(storeIndex);
        }

        int jsonIndex = offset + 4;
        String json;
        if (cursor.isNull(jsonIndex)) {
            json = null;
        } else {
            json = cursor.getString(jsonIndex);
        }

        int timestampIndex = offset + 5;
        Long timestamp;
        if (cursor.isNull(timestampIndex)) {
            timestamp = null;
        } else {
            timestamp = cursor.getLong(timestampIndex);
        }

        LogEntity entity = new LogEntity(entryId, endPoint, project, store, json,
                                         timestamp);

        return entity;
    }

    /** Fills an existing entity from the row at the cursor, in the same column order as readEntity. */
    @Override
    public void readEntity(Cursor cursor, LogEntity entity, int offset) {
        // Overwrites every field, with null where the column is NULL, so no value from the
        // entity's earlier state survives.
        entity.setEntryId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setEndPoint(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJsonString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    public boolean hasKey(LogEntity entity) {
        // Tells greenDAO whether the entity already has a row key; unlike getKey it throws on a
        // null entity.
        return entity.getEntryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this entity type.
        return true;
    }

    /**
     * Each Property pairs a field name with its column; the first argument is the column ordinal
     * and must match the offsets used in readEntity and bindValues.
     */
    public static class Properties {

        /**
         * Only Id is flagged as primary key, and its column is _id rather than a name taken from
         * the field.
         */
        public static final Property Id = new Property(0,
                                                       Long.class, "id",
                                                       true, "_id");

        public static final Property EndPoint = new Property(1,
                                                             String.class,
                                                             "endPoint",
                                                             false,
                                                             "END_POINT");

        public static final Property Project = new Property(2,
                                                            String.class,
                                                            "project",
                                                            false,
                                                            "PROJECT");

        public static final Property Store = new Property(3, String.class,
                                                          "store", false,
                                                          "STORE");

        public static final Property JsonString = new Property(4,
                                                               String.class,
                                                               "jsonString",
                                                               false,
                                                               "JSON_STRING");

        public static final Property Timestamp = new Property(5,
                                                              Long.class, "timestamp",
                                                              false, "TIMESTAMP");

    }

}
