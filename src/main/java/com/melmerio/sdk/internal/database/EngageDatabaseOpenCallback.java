/*
 * Room open-helper delegate for EngageDatabase_Impl that creates, drops and validates the two
 * campaign tables and relays lifecycle events to the database's registered callbacks.
 * RoomOpenHelper drives it: createAllTables and onCreate for a new file, onPreMigrate and
 * onPostMigrate around migrations, onValidateSchema to check the resulting tables, and onOpen once
 * the database is ready. The owning database instance is reached through its static accessors,
 * which let the delegate set the open connection and read the callback list.
 */
package com.melmerio.sdk.internal.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class EngageDatabaseOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * Database whose callbacks are notified and whose connection is set on open; supplied by
     * EngageDatabase_Impl.createOpenHelper.
     */
    public final EngageDatabase_Impl database;

    public EngageDatabaseOpenCallback(EngageDatabase_Impl engageDatabase_Impl) {
        // Declares schema version 3 for this delegate.
        super(3);
        this.database = engageDatabase_Impl;
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops FTS synchronization triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * No work is needed after migrations.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Column types, NOT NULL flags and the primary key here must match the TableInfo built in
        // onValidateSchema, or validation fails after creation; id is the text primary key.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `prx_campaign_entity` (`appId` TEXT NOT NULL, `created` TEXT, `data` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `endDate` TEXT, `id` TEXT NOT NULL, `message` TEXT NOT NULL, `name` TEXT NOT NULL, `openingHours` TEXT, `publishAt` TEXT, `regionType` TEXT, `startDate` TEXT, `status` TEXT NOT NULL, `trigger` TEXT, `triggerTimes` TEXT, `unpublishAt` TEXT, `oncePerLocation` INTEGER, `moreThanOnce` INTEGER, `cooldownSeconds` INTEGER, PRIMARY KEY(`id`))");
        // Each row records a campaign receipt; id auto-increments, and received_at may be null.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `prx_campaign_received` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geotrig_id` TEXT NOT NULL, `campaign_id` TEXT NOT NULL, `received_at` INTEGER)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in Room's master table under row id 42; it must equal
        // the first hash passed to RoomOpenHelper in EngageDatabase_Impl.createOpenHelper.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d039aa9976a2eec5fedd29188d81e74')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `prx_campaign_entity`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `prx_campaign_received`");
        // Callbacks are notified only after both tables are gone; a null list means none were
        // registered and the loop is skipped.
        List list = EngageDatabase_Impl.getCallbacksOnDrop(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Forwards creation to each registered callback once the tables exist; skipped when the
        // list is null.
        List list = EngageDatabase_Impl.getCallbacksOnCreate(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The connection is stored and the invalidation tracker initialized before user callbacks
        // run, so a callback's onOpen can already query through the database.
        EngageDatabase_Impl.setDatabase(this.database, supportSQLiteDatabase);
        EngageDatabase_Impl.initInvalidationTracker(this.database, supportSQLiteDatabase);
        List list = EngageDatabase_Impl.getCallbacksOnOpen(this.database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Expected schema of prx_campaign_entity; capacity 19 matches its 19 columns. Column
        // arguments are name, type, not-null flag, primary key position, default value and
        // creation source.
        HashMap hashMap = new HashMap(19);
        hashMap.put("appId", new TableInfo.Column("appId", "TEXT", true, 0, null, 1));
        hashMap.put("created", new TableInfo.Column("created", "TEXT", false, 0, null, 1));
        hashMap.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        hashMap.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        hashMap.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        // Position 1 marks id as the sole primary key column; every other column uses 0.
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap.put("openingHours", new TableInfo.Column("openingHours", "TEXT", false, 0, null, 1));
        hashMap.put("publishAt", new TableInfo.Column("publishAt", "TEXT", false, 0, null, 1));
        hashMap.put("regionType", new TableInfo.Column("regionType", "TEXT", false, 0, null, 1));
        hashMap.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        hashMap.put("trigger", new TableInfo.Column("trigger", "TEXT", false, 0, null, 1));
        hashMap.put("triggerTimes", new TableInfo.Column("triggerTimes", "TEXT", false, 0, null, 1));
        hashMap.put("unpublishAt", new TableInfo.Column("unpublishAt", "TEXT", false, 0, null, 1));
        hashMap.put("oncePerLocation", new TableInfo.Column("oncePerLocation", "INTEGER", false, 0, null, 1));
        hashMap.put("moreThanOnce", new TableInfo.Column("moreThanOnce", "INTEGER", false, 0, null, 1));
        hashMap.put("cooldownSeconds", new TableInfo.Column("cooldownSeconds", "INTEGER", false, 0, null, 1));
        TableInfo campaignTable = new TableInfo("prx_campaign_entity", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the live table definition and compares it with the expected one; a mismatch
        // returns false with both descriptions in the message.
        TableInfo existingCampaignTable = TableInfo.read(supportSQLiteDatabase, "prx_campaign_entity");
        if (!campaignTable.equals(existingCampaignTable)) {
            return new RoomOpenHelper.ValidationResult(false, "prx_campaign_entity(com.melmerio.sdk.internal.database.prxcampaign.PrxCampaignEntity).\n Expected:\n" + campaignTable + "\n Found:\n" + existingCampaignTable);
        }
        // The received table is only checked when the campaign table matched, so at most one
        // mismatch is reported per validation.
        HashMap hashMap2 = new HashMap(4);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("geotrig_id", new TableInfo.Column("geotrig_id", "TEXT", true, 0, null, 1));
        hashMap2.put("campaign_id", new TableInfo.Column("campaign_id", "TEXT", true, 0, null, 1));
        hashMap2.put("received_at", new TableInfo.Column("received_at", "INTEGER", false, 0, null, 1));
        TableInfo receivedTable = new TableInfo("prx_campaign_received", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo existingReceivedTable = TableInfo.read(supportSQLiteDatabase, "prx_campaign_received");
        if (receivedTable.equals(existingReceivedTable)) {
            // Valid only when both tables matched.
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "prx_campaign_received(com.melmerio.sdk.internal.database.prxcampaignreceived.PrxCampaignReceivedEntity).\n Expected:\n" + receivedTable + "\n Found:\n" + existingReceivedTable);
    }
}
