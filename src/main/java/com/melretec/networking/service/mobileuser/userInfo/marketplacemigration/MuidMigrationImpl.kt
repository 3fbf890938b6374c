/*
 * Returns the migration source's uid only when isValidMuid accepts it; an invalid uid is deleted
 * through clearMigratedMuid, which removes the "uid" key, and null is returned.
 */
package com.melretec.networking.service.mobileuser.userInfo.marketplacemigration

import com.melretec.core.isValidMuid

class MuidMigrationImpl(
    private val source: UserIdMigrationSource,
) : MuidMigration {
    override fun getMigratedMuid(): String? {
        var mUid: String? = source.getUid()
        if (mUid == null) {
            return null
        }

        if (!isValidMuid(mUid)) {
            clearMigratedMuid()
            mUid = null
        }
        return mUid
    }

    override fun clearMigratedMuid() {
        source.remove("uid")
    }
}
