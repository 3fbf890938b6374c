/*
 * Room database exposing two DAOs and a schema migration from version 2 to 3.
 */
package com.melmerio.sdk.internal.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.melmerio.engage.CampaignEntityDao
import com.melmerio.engage.CampaignReceivedDao

internal abstract class EngageDatabase : RoomDatabase() {

    abstract fun pushDao(): CampaignEntityDao

    abstract fun proximityDao(): CampaignReceivedDao

    companion object {
        val MIGRATION_2_3 = Migration(2, 3) {
            // Data in push_proximity is discarded, not copied to another table.
            it.execSQL("DROP TABLE push_proximity")
        }
    }
}
