package com.melmerio.engage

import androidx.room.Room
import com.melmerio.sdk.internal.database.EngageDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The SDK's Room store: [EngageDatabase] (schema 3, its 2→3 migration) and its DAOs, the proximity
 * campaigns ([CampaignEntityDao]) and the campaigns received at each geotrigger ([CampaignReceivedDao]);
 * and the stores the built classes ask Koin for that no other module binds: the session's API key
 * and app id ([ConfigStore3]) and the device's network info ([DeviceNetworkInfoStore]). Singles, so
 * every user shares what they hold in memory.
 */
internal object StorageModules {
    fun createModule(): Module = module {
        single {
            Room.databaseBuilder(get(), EngageDatabase::class.java, "engage_database")
                .addMigrations(EngageDatabase.MIGRATION_2_3)
                .build()
        }
        single { get<EngageDatabase>().pushDao() }
        single { get<EngageDatabase>().proximityDao() }
        single { ConfigStore3() }
        single { DeviceNetworkInfoStore(get()) }
    }
}
