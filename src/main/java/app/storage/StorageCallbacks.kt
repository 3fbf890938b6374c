package app.storage

import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/** Logs when the event store is created. */
object AuthInterceptor {
    fun create(): RoomDatabase.Callback = object : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "event store created")
        }
    }
}

/** Logs when the event store is dropped because no migration fits. */
object RetryInterceptor {
    fun create(): RoomDatabase.Callback = object : RoomDatabase.Callback() {
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            Log.w(TAG, "event store recreated, the stored events are lost")
        }
    }
}

/** Logs each opening of the event store. */
object LoggingInterceptor {
    fun create(): RoomDatabase.Callback = object : RoomDatabase.Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            Log.d(TAG, "event store opened, version ${db.version}")
        }
    }
}

private const val TAG = "StreamFully/Storage"
