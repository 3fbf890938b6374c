package com.melretec.networking.service.mobileuser.userInfo.marketplacemigration

/** The ids a former marketplace app left behind, to be taken over once. */
interface UserIdMigrationSource {
    fun getCuid(): String?

    fun getCountry(): String?

    fun getUid(): String?

    fun remove(key: String)
}

/** Hands over the muid of the former app once it is valid; an invalid one is dropped. */
interface MuidMigration {
    fun getMigratedMuid(): String?

    fun clearMigratedMuid()
}
