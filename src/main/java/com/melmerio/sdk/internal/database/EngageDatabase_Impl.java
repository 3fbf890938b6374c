/*
 * Concrete Room database for the two campaign tables: it builds the SQLite open helper around
 * EngageDatabaseOpenCallback, lazily creates one instance of each DAO, and names the tables the
 * invalidation tracker watches. Static accessors let the callback read the registered callbacks
 * list, set the open connection and start the invalidation tracker. clearAllTables empties both
 * tables in one transaction and then checkpoints and compacts the file.
 */
package com.melmerio.sdk.internal.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmerio.engage.CampaignEntityDao;
import com.melmerio.engage.CampaignReceivedDao;
import com.melmerio.engage.CampaignReceivedDaoImpl;
import com.melmerio.engage.OfferDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EngageDatabase_Impl extends EngageDatabase {
    /**
     * Created on the first pushDao call; volatile so the unlocked null check in pushDao sees a
     * fully published instance.
     */
    public volatile OfferDao campaignEntityDaoInstance;
    public volatile CampaignReceivedDaoImpl campaignReceivedDaoInstance;

    // Accessors for the protected database members used by EngageDatabaseOpenCallback
    public static List getCallbacksOnDrop(EngageDatabase_Impl impl) {
        // All three callback getters return the same mCallbacks list; they differ only in which
        // event the caller relays.
        return impl.mCallbacks;
    }

    public static void setDatabase(EngageDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List getCallbacksOnCreate(EngageDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(EngageDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getCallbacksOnOpen(EngageDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Double-checked locking: the fast path returns without locking, and the synchronized recheck
     * keeps two threads from each creating an OfferDao.
     */
    @Override
    public final CampaignEntityDao pushDao() {
        CampaignEntityDao campaignEntityDao;
        if (this.campaignEntityDaoInstance != null) {
            return this.campaignEntityDaoInstance;
        }
        synchronized (this) {
            if (this.campaignEntityDaoInstance == null) {
                this.campaignEntityDaoInstance = new OfferDao(this);
            }
            campaignEntityDao = this.campaignEntityDaoInstance;
        }
        return campaignEntityDao;
    }

    /**
     * Same lazy single-instance pattern as pushDao, guarded by this object's monitor.
     */
    @Override
    public final CampaignReceivedDao proximityDao() {
        CampaignReceivedDao campaignReceivedDao;
        if (this.campaignReceivedDaoInstance != null) {
            return this.campaignReceivedDaoInstance;
        }
        synchronized (this) {
            if (this.campaignReceivedDaoInstance == null) {
                this.campaignReceivedDaoInstance = new CampaignReceivedDaoImpl(this);
            }
            campaignReceivedDao = this.campaignReceivedDaoInstance;
        }
        return campaignReceivedDao;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash is the identity hash that createAllTables writes to room_master_table;
        // RoomOpenHelper checks the stored hash against these when an existing file is opened.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new EngageDatabaseOpenCallback(this), "0d039aa9976a2eec5fedd29188d81e74", "384ba25c6c5eac54d5c10b7aecbdfa65");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(roomOpenHelper);
        SupportSQLiteOpenHelper.Factory factory = config.sqliteOpenHelperFactory;
        return factory.create(builder.build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or view dependencies; observers are tracked on the two campaign tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "prx_campaign_entity", "prx_campaign_received");
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread, since the deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `prx_campaign_entity`");
            writableDatabase.execSQL("DELETE FROM `prx_campaign_received`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends even when a delete threw; the checkpoint flushes the
            // write-ahead log into the main file.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Neither DAO needs type converters, so each maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(CampaignEntityDao.class, Collections.emptyList());
        hashMap.put(CampaignReceivedDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so both results are empty.
        return new HashSet();
    }

    @Override
    public final List getAutoMigrations(Map map) {
        return new ArrayList();
    }
}
