/*
 * Defines the app's single Room database: twelve entity tables at schema version 22, shared type
 * converters, and abstract DAO getters that Room implements. Callers get it through getDatabase,
 * which builds it once per process and then returns the cached instance. Building registers the
 * migration chain that brings older files up to version 22. It also registers a creation callback
 * that installs the shopping-list cleanup triggers on a background thread.
 */
package it.jalvatia.dataaccess

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import it.jalvatia.dataaccess.entity.converter.DateConverter
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermission
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermissionDao
import it.jalvatia.dataaccess.entity.position.PositionEntity
import it.jalvatia.dataaccess.entity.position.coroutines.PositionCoroutineDao
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailer
import it.jalvatia.dataaccess.entity.preferredretailers.RoomPreferredRetailersDao
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.RoomPushDao
import it.jalvatia.dataaccess.entity.push.converter.PushConverter
import it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchDao
import it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchEntity
import it.jalvatia.dataaccess.entity.recentsearch.RecentSearch
import it.jalvatia.dataaccess.entity.recentsearch.RoomRecentSearchDao
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchDao
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchEntity
import it.jalvatia.dataaccess.entity.savedsearches.converter.ListIdsConverter
import it.jalvatia.dataaccess.entity.shoppinglist.RoomShoppingListDao
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglist.coroutines.RoomShoppingListCoroutinesDao
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.RoomShoppingListGenericItemDao
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.converter.ShoppingListItemConverter
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.RoomShoppingListItemCoroutinesDao
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RoomShoppingListRetailerDao
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import it.jalvatia.dataaccess.entity.shoppinglistretailer.coroutines.RoomShoppingListRetailerCoroutinesDao
import it.jalvatia.dataaccess.entity.stories.StoryDao
import it.jalvatia.dataaccess.entity.stories.StoryEntity
import it.jalvatia.dataaccess.entity.stories.converter.StoryTypeConverter
import it.jalvatia.dataaccess.migrations.*

/**
 * Tables in the order of the schema the migrations build up to version 22.
 */
@Database(
    entities = [
        PositionEntity::class, GdprPermission::class, Push::class, RecentSearch::class,
        ShoppingList::class, ShoppingListRetailer::class, ShoppingListItem::class,
        ShoppingListGenericItem::class, PreferredRetailer::class, StoryEntity::class,
        SavedSearchEntity::class, RecentLocationSearchEntity::class
    ],
    version = 22,
    exportSchema = false
)
/**
 * Converters listed here apply to every entity and DAO of this database, so a column type handled
 * by any of them can be used in all tables.
 */
@TypeConverters(
    DateConverter::class, PushConverter::class, ShoppingListItemConverter::class,
    StoryTypeConverter::class, ListIdsConverter::class
)
/**
 * Room generates the subclass that implements each abstract getter below, returning DAOs bound to
 * this database instance.
 */
abstract class AppRoomDatabase : RoomDatabase() {
    abstract fun getPushDao(): RoomPushDao

    abstract fun getStoriesDao(): StoryDao

    abstract fun getPreferredRetailersDao(): RoomPreferredRetailersDao

    abstract fun getRecentSearchDao(): RoomRecentSearchDao

    abstract fun getRecentLocationSearchDao(): RecentLocationSearchDao

    abstract fun getSavedSearchesDao(): SavedSearchDao

    abstract fun getPositionDao(): PositionCoroutineDao

    abstract fun getGdprPermissionDao(): GdprPermissionDao

    abstract fun getShoppingListDao(): RoomShoppingListDao

    abstract fun getShoppingListItemDao(): RoomShoppingListItemCoroutinesDao

    // Internal, so only code in this module can reach this DAO and the shopping-list coroutine DAO
    // directly.
    internal abstract fun getShoppingListGenericItemDao(): RoomShoppingListGenericItemDao

    abstract fun getShoppingListRetailerDao(): RoomShoppingListRetailerDao

    internal abstract fun shoppingListCoroutinesDao(): RoomShoppingListCoroutinesDao

    abstract fun retailerCoroutinesDao(): RoomShoppingListRetailerCoroutinesDao

    // Alias that returns the same DAO as getShoppingListItemDao, so both names reach one
    // implementation.
    fun shoppingListItemCoroutinesDao(): RoomShoppingListItemCoroutinesDao = getShoppingListItemDao()

    companion object {
        // Volatile makes the write from the building thread visible to threads that read INSTANCE
        // outside the lock in getDatabase.
        @Volatile
        private var INSTANCE: AppRoomDatabase? = null

        private fun buildDatabase(context: Context, preferences: SharedPreferences): AppRoomDatabase {
            // Uses the application context, so the database never keeps a passed-in activity
            // alive. The file name fixes which on-disk database is opened, so changing it would
            // start from an empty store.
            return Room
                .databaseBuilder(context.applicationContext, AppRoomDatabase::class.java, "DVC_ROOM.db")
                .addCallback(
                    object : RoomDatabase.Callback() {
                        // Room calls onCreate only when the database file is first created, so
                        // this runs on a fresh install. An existing file instead climbs to version
                        // 22 through the migrations added below.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            println("AppRoomDatabase.onCreate")
                            // Trigger creation is handed to DbExecutor's single thread, so it runs
                            // there and not on the thread that opened the database.
                            DbExecutor.runInBackground {
                                DatabaseTriggers.createTriggers(db)
                            }
                        }
                    }
                )
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(CreateNpsTableMigration.getMigration())
                .addMigrations(CreateNotificationPushTableMigration.getMigration())
                .addMigrations(AddPushIdColumnMigration.getMigration())
                .addMigrations(PushExtrasMigration.getMigration())
                .addMigrations(CreateRecentSearchTableMigration.getMigration())
                .addMigrations(GdprPermissionMigration.getMigration())
                .addMigrations(CreateShoppingListTablesMigration.getMigration())
                .addMigrations(MIGRATION_10_11)
                .addMigrations(MIGRATION_11_12)
                .addMigrations(MIGRATION_12_13)
                .addMigrations(MIGRATION_13_14)
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_19)
                .addMigrations(MIGRATION_19_20)
                .addMigrations(MIGRATION_20_21)
                .addMigrations(MIGRATION_21_22)
                .build()
        }

        // Double-checked locking: the unlocked read serves every call after the first. The second
        // read inside synchronized stops two threads that both saw null from building two
        // instances.
        fun getDatabase(context: Context, preferences: SharedPreferences): AppRoomDatabase {
            // if database not created then create it
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context, preferences).also { INSTANCE = it }
            }
        }
    }
}
