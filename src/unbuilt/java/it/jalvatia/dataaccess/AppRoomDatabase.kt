package it.jalvatia.dataaccess

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermissionDao
import it.jalvatia.dataaccess.entity.position.coroutines.PositionDao
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailerDao
import it.jalvatia.dataaccess.entity.push.RoomPushDao
import it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchDao2
import it.jalvatia.dataaccess.entity.recentsearch.RecentSearchDao
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchDao
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListDao
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDao
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemDao
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDao
import it.jalvatia.dataaccess.entity.stories.StoryDao
import it.jalvatia.dataaccess.migrations.*

abstract class AppRoomDatabase : RoomDatabase() {
    abstract fun getPushDao(): RoomPushDao

    abstract fun getStoriesDao(): StoryDao

    abstract fun getPreferredRetailersDao(): PreferredRetailerDao

    abstract fun getRecentSearchDao(): RecentSearchDao

    abstract fun getRecentLocationSearchDao(): RecentLocationSearchDao2

    abstract fun getSavedSearchesDao(): SavedSearchDao

    abstract fun getPositionDao(): PositionDao

    abstract fun getGdprPermissionDao(): GdprPermissionDao

    abstract fun getShoppingListDao(): ShoppingListDao

    abstract fun getShoppingListItemDao(): ShoppingListItemDao

    abstract fun getShoppingListGenericItemDao(): ShoppingListGenericItemDao

    abstract fun getShoppingListRetailerDao(): ShoppingListRetailerDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully assigned instance.
         */
        @Volatile
        private var INSTANCE: AppRoomDatabase? = null

        private fun buildDatabase(context: Context, preferences: SharedPreferences): AppRoomDatabase {
            // Changing this file name would open a different, empty database.
            return Room
                .databaseBuilder(context.applicationContext, AppRoomDatabase::class.java, "DVC_ROOM.db")
                .addCallback(
                    object : RoomDatabase.Callback() {
                        // Room calls this only when the file is first created, not on upgrade.
                        // Triggers are therefore created here only for fresh installs, and they
                        // are created on the DbExecutor thread.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            println("AppRoomDatabase.onCreate")
                            DbExecutor.runInBackground {
                                DatabaseTriggers.createTriggers(db)
                            }
                        }
                    }
                )
                .addMigrations(Migration1To2.getMigration())
                .addMigrations(Migration2To3.getMigration())
                .addMigrations(CreateNpsTableMigration.getMigration())
                .addMigrations(CreateNotificationPushTableMigration.getMigration())
                .addMigrations(AddPushIdColumnMigration.getMigration())
                .addMigrations(PushExtrasMigration.getMigration())
                .addMigrations(CreateRecentSearchTableMigration.getMigration())
                .addMigrations(GdprPermissionMigration.getMigration())
                .addMigrations(CreateShoppingListTablesMigration.getMigration())
                .addMigrations(Migration10To11.getMigration())
                .addMigrations(Migration11To12.getMigration())
                .addMigrations(Migration12To13.getMigration())
                .addMigrations(Migration13To14.getMigration())
                .addMigrations(Migration14To15.getMigration())
                .addMigrations(Migration15To16.getMigration())
                .addMigrations(Migration16To17.getMigration())
                .addMigrations(Migration17To18.getMigration())
                .addMigrations(Migration18To19.getMigration())
                .addMigrations(Migration19To20.getMigration())
                .addMigrations(Migration20To21.getMigration())
                .addMigrations(Migration21To22.getMigration())
                .build()
        }

        fun getDatabase(context: Context, preferences: SharedPreferences): AppRoomDatabase {
            // if database not created then create it
            return INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // building two databases.
                INSTANCE ?: buildDatabase(context, preferences).also { INSTANCE = it }
            }
        }
    }
}
