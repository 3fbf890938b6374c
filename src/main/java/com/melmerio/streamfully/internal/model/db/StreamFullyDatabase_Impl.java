/*
 * Room database implementation over two tables, `event` and `attribute`, where each attribute row
 * belongs to an event by `id` and is deleted with it by cascade. The two DAO accessors create
 * their implementation lazily under a double-checked lock on this object, caching it in volatile
 * fields. createOpenHelper installs a RoomOpenHelper delegate at schema version 4 that creates,
 * drops, opens and validates the tables and forwards each lifecycle event to registered callbacks.
 * clearAllTables empties both tables in one transaction, and getRequiredTypeConverters maps each
 * DAO interface to its implementation's converter.
 */
package com.melmerio.streamfully.internal.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StreamFullyDatabase_Impl extends StreamFullyDatabase {
    /**
     * Volatile so that the unlocked first read in each accessor sees a fully built DAO once
     * another thread has assigned it under the lock.
     */
    private volatile dao.AttributeDao attributeDao;
    private volatile dao.ClientDao clientDao;

    @Override
    public dao.ClientDao clientDao() {
        dao.ClientDao clientDao;
        // Fast path without locking; the shown code never resets the field, so once set it is
        // returned as is.
        if (this.clientDao != null) {
            return this.clientDao;
        }
        synchronized (this) {
            // Checked again inside the lock so that two racing threads create only one instance.
            if (this.clientDao == null) {
                // ClientDao requests are served by an EventDao_Impl bound to this database.
                this.clientDao = new dao.EventDao_Impl(this);
            }
            // The value is copied while the lock is held, so the caller gets the instance that was
            // read under the lock.
            clientDao = this.clientDao;
        }
        return clientDao;
    }

    @Override
    public dao.AttributeDao attributeDao() {
        dao.AttributeDao attributeDao;
        if (this.attributeDao != null) {
            return this.attributeDao;
        }
        synchronized (this) {
            if (this.attributeDao == null) {
                this.attributeDao = new dao.AttributeDao_Impl(this);
            }
            attributeDao = this.attributeDao;
        }
        return attributeDao;
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, because the deletes below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign keys are checked only at commit, so deleting events before their attributes
            // cannot fail partway; by commit both tables are empty.
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            writableDatabase.execSQL("DELETE FROM `event`");
            writableDatabase.execSQL("DELETE FROM `attribute`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws; without setTransactionSuccessful the transaction rolls
            // back.
            super.endTransaction();
            // Flushes the write-ahead log into the main file before VACUUM; the cursor is closed
            // at once because its rows are not used.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an enclosing
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the maps are empty; observers are notified about changes
        // to the two named tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "event", "attribute");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 4 and the two hashes passed at the end let Room tell whether an existing file
        // matches this schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `version` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The composite key allows one value per event, attribute type and key, so a
                // duplicate of all three conflicts.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `attribute` (`event_id` TEXT NOT NULL, `attribute_type` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`event_id`, `attribute_type`, `key`), FOREIGN KEY(`event_id`) REFERENCES `event`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42 so that later opens can compare it with the
                // hash given to RoomOpenHelper.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7bc9fb380b9149d9af015434442fc8b7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `event`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `attribute`");
                // Callbacks learn of the destructive migration only after both tables have been
                // dropped.
                List list = StreamFullyDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List list = StreamFullyDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is recorded first so that the tracker set up below and the callbacks
                // use this connection.
                StreamFullyDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // SQLite turns foreign key enforcement off for each new connection, and the ON
                // DELETE CASCADE on `attribute` works only with it on.
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                StreamFullyDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = StreamFullyDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(4);
                // Column arguments: name, type, not null, and position in the primary key, where 1
                // is the first key column and 0 means not part of the key.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo eventInfo = new TableInfo("event", hashMap, new HashSet(0), new HashSet(0));
                TableInfo eventExisting = TableInfo.read(supportSQLiteDatabase, "event");
                // The event table is checked first; on a mismatch attribute is never read and the
                // message shows the expected and the found layout.
                if (!eventInfo.equals(eventExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "event(com.melmerio.streamfully.internal.model.db.entries.Event).\n Expected:\n" + eventInfo + "\n Found:\n" + eventExisting);
                }
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, 1));
                // Key positions 1, 2 and 3 give the key order event_id, attribute_type, key,
                // matching the CREATE statement.
                hashMap2.put("attribute_type", new TableInfo.Column("attribute_type", "INTEGER", true, 2, null, 1));
                hashMap2.put("key", new TableInfo.Column("key", "TEXT", true, 3, null, 1));
                hashMap2.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                // Arguments: parent table, on delete CASCADE, on update NO ACTION; these must
                // match the DDL exactly or validation fails.
                hashSet.add(new TableInfo.ForeignKey("event", "CASCADE", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
                TableInfo attributeInfo = new TableInfo("attribute", hashMap2, hashSet, new HashSet(0));
                TableInfo attributeExisting = TableInfo.read(supportSQLiteDatabase, "attribute");
                // The schema is valid only when both tables match.
                if (attributeInfo.equals(attributeExisting)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "attribute(com.melmerio.streamfully.internal.model.db.entries.Attribute).\n Expected:\n" + attributeInfo + "\n Found:\n" + attributeExisting);
            }
        }, "7bc9fb380b9149d9af015434442fc8b7", "9973276bee4db1eeb228d55933b4ffa2");
        // The configuration's own factory builds the real helper, using the database name and this
        // RoomOpenHelper as its callback.
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No auto-migrations are declared; each call returns a new empty list.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each DAO interface is paired with the converter from its implementation class.
        hashMap.put(dao.AttributeDao.class, dao.AttributeDao_Impl.getConverter());
        hashMap.put(dao.ClientDao.class, dao.EventDao_Impl.getConverter());
        return hashMap;
    }
}
