package com.melmerio.streamfully.internal.model.db

import androidx.room.RoomDatabase
import dao.AttributeDao
import dao.ClientDao

/**
 * The StreamFully event store ("SFAnalytics_ROOM.db", tables `event` and `attribute`). Its
 * implementation is [StreamFullyDatabase_Impl] from the tree, so this class carries no @Database
 * annotation: kapt generates no second copy.
 */
abstract class StreamFullyDatabase : RoomDatabase() {
    abstract fun attributeDao(): AttributeDao
    abstract fun clientDao(): ClientDao
}
