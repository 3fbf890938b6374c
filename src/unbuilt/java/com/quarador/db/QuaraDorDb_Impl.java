/*
 * Concrete Room database over fifteen tables, from success to watch. createOpenHelper builds its
 * SQLite helper around a RoomOpenHelper and a QuaraDorDbOpenDelegate. createInvalidationTracker
 * watches the same fifteen table names, and clearAllTables empties all of them. DAOs live in
 * volatile fields, and static accessors let outside code reach the base class's callback list,
 * database field and tracker setup. No auto-migrations, auto-migration specs or type converters
 * are declared.
 */
package com.quarador.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quarador.QuaraDorDbOpenDelegate;
import com.quarador.onboard.OnboardDaoImpl;
import com.quarador.client.dao.ClientDao_Impl;
import com.quarador.dao.ConfirmedDaoImpl;
import com.quarador.dao.PortDao;
import com.quarador.dao.ToggleDao_Impl;
import com.quarador.db.dao.DeliveryDao_Impl;
import com.quarador.db.dao.RequestDaoImpl;
import com.quarador.data.AutomaticDao;
import com.quarador.data.ConfigDao;
import com.quarador.data.CounterDao;
import com.quarador.database.SuccessDao;
import com.quarador.transmit.TransmitDao;
import com.quarador.watch.dao.RoomWatchDao;
import com.quarador.coroutine.DailyDaoImpl;
import com.quarador.prefs.ShoppingAccountDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuaraDorDb_Impl extends QuaraDorDb {
    /**
     * Starts null and is filled on the first call to getSuccessDao; volatile lets the unlocked
     * first read there see a fully built instance.
     */
    public volatile SuccessDao _successDao;
    public volatile TransmitDao _transmitDao;
    public volatile ConfigDao _sortingDao;
    public volatile CounterDao _counterDao;
    public volatile PortDao _portDao;
    public volatile OnboardDaoImpl _onboardDao;
    public volatile RequestDaoImpl _requestDao;
    public volatile ClientDao_Impl _clientDao;
    public volatile DeliveryDao_Impl _deliveryDao;
    public volatile ToggleDao_Impl _toggleDao;
    public volatile ShoppingAccountDao _shoppingAccountDao;
    public volatile AutomaticDao _automaticDao;
    public volatile DailyDaoImpl _dailyDao;
    public volatile ConfirmedDaoImpl _confirmedDao;
    public volatile RoomWatchDao _trackingDao;

    // Accessors for the database's protected state.
    public static List getCallbacks(QuaraDorDb_Impl impl) {
        // Returns the live mCallbacks list itself, not a copy, so changes made through it change
        // the database's callbacks. The eight other list accessors below return the same list.
        return impl.mCallbacks;
    }

    public static void setDatabase(QuaraDorDb_Impl impl, SupportSQLiteDatabase mDatabase) {
        // Replaces the base class's mDatabase field with the given database, with no checks.
        impl.mDatabase = mDatabase;
    }

    public static List getCallbackList(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacks(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(QuaraDorDb_Impl impl, SupportSQLiteDatabase database) {
        // Forwards to internalInitInvalidationTracker so that code outside the class can start
        // invalidation tracking on the given database.
        impl.internalInitInvalidationTracker(database);
    }

    public static List callbackList(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List listCallbacks(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List readCallbacks(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List fetchCallbacks(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List currentCallbacks(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List registeredCallbacks(QuaraDorDb_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Double-checked lazy creation: once the DAO exists, the fast path returns it without taking
     * the lock.
     */
    @Override
    public final SuccessDao getSuccessDao() {
        if (this._successDao != null) {
            return this._successDao;
        }
        SuccessDao successDao;
        // Rechecking inside the lock stops two threads that both saw null from each creating a
        // SuccessDao; the DAO is built on this database.
        synchronized (this) {
            if (this._successDao == null) {
                this._successDao = new SuccessDao(this);
            }
            successDao = this._successDao;
        }
        return successDao;
    }

    @Override
    public final void clearAllTables() {
        // Room throws if this runs on the main thread, because deleting every row can block for a
        // long time.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // All fifteen deletes share one transaction, so a failure part way leaves every table
            // as it was.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `success`");
            writableDatabase.execSQL("DELETE FROM `transmit`");
            writableDatabase.execSQL("DELETE FROM `sorting`");
            writableDatabase.execSQL("DELETE FROM `counters`");
            writableDatabase.execSQL("DELETE FROM `port`");
            writableDatabase.execSQL("DELETE FROM `onboard`");
            writableDatabase.execSQL("DELETE FROM `request`");
            writableDatabase.execSQL("DELETE FROM `client`");
            writableDatabase.execSQL("DELETE FROM `delivery`");
            writableDatabase.execSQL("DELETE FROM `toggle`");
            writableDatabase.execSQL("DELETE FROM `shopping_account`");
            writableDatabase.execSQL("DELETE FROM `automatically`");
            writableDatabase.execSQL("DELETE FROM `daily`");
            writableDatabase.execSQL("DELETE FROM `confirmed`");
            writableDatabase.execSQL("DELETE FROM `watch`");
            setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and rolls back
            // otherwise; the cleanup below runs in both cases.
            endTransaction();
            // A full WAL checkpoint copies logged changes into the main database file; the
            // returned cursor is closed at once because its rows are not read.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open, for example when this call is nested in one. It rebuilds
            // the file to give back the space the deletes freed.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no shadow tables and no views are tracked. Only the fifteen listed
        // tables notify observers, and their names must match the tables that are actually
        // written.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "success", "transmit", "sorting", "counters",
                "port", "onboard", "request", "client", "delivery", "toggle", "shopping_account", "automatically",
                "daily", "confirmed", "watch");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are RoomOpenHelper's identity and legacy schema hashes, checked against
        // those stored in an existing database file when it opens. The delegate handles creating
        // and validating the schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new QuaraDorDbOpenDelegate(this),
                "a991550c4b067db57d39984236486f8d", "8b1dba946143a8da9267ae742366b12d");
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // The configured factory builds the actual helper, with RoomOpenHelper as its open
        // callback and the configuration's name as the database name.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // An empty list, so Room applies no auto-migrations to this database.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, matching the empty migration list above.
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each of the fifteen DAO classes maps to an empty list, which declares that none of them
        // needs a type converter.
        HashMap map = new HashMap<>();
        map.put(SuccessDao.class, Collections.emptyList());
        map.put(TransmitDao.class, Collections.emptyList());
        map.put(ConfigDao.class, Collections.emptyList());
        map.put(CounterDao.class, Collections.emptyList());
        map.put(PortDao.class, Collections.emptyList());
        map.put(OnboardDaoImpl.class, Collections.emptyList());
        map.put(RequestDaoImpl.class, Collections.emptyList());
        map.put(ClientDao_Impl.class, Collections.emptyList());
        map.put(DeliveryDao_Impl.class, Collections.emptyList());
        map.put(ToggleDao_Impl.class, Collections.emptyList());
        map.put(ShoppingAccountDao.class, Collections.emptyList());
        map.put(AutomaticDao.class, Collections.emptyList());
        map.put(DailyDaoImpl.class, Collections.emptyList());
        map.put(ConfirmedDaoImpl.class, Collections.emptyList());
        map.put(RoomWatchDao.class, Collections.emptyList());
        return map;
    }
}
