/*
 * Implements PushDao by passing each call to RoomPushDao with the same arguments. The update and
 * delete calls run inside runCatching, so a thrown exception comes back as Result.failure and
 * success as Result.success(Unit). Insert, findPush and the observe and count calls return the
 * Room DAO's value unchanged and let exceptions reach the caller.
 */
package it.jalvatia.dataaccess.entity.push

class PushDaoImpl(
    private val roomPushDao: RoomPushDao
) : PushDao {
    override suspend fun insert(push: Push) = roomPushDao.insert(push)

    /**
     * Without override, PushDao declares no matching member, so callers holding only a PushDao
     * cannot reach this update.
     */
    suspend fun update(push: Push): Result<Unit> = runCatching {
        roomPushDao.update(push)
    }

    override suspend fun delete(push: Push): Result<Unit> = runCatching {
        roomPushDao.delete(push)
    }

    override suspend fun deleteById(id: Long): Result<Unit> = runCatching {
        roomPushDao.deleteById(id)
    }

    override fun observePushesByCountry(
        countryCode: String
    ) = roomPushDao.observePushesByCountry(countryCode)

    override suspend fun deleteAll(
        countryCode: String
    ): Result<Unit> = runCatching {
        roomPushDao.deleteAll(countryCode)
    }

    override suspend fun findPush(
        countryCode: String,
        pushType: PushType
    ) = roomPushDao.findPush(countryCode, pushType)

    override fun countPushesByCountry(
        countryCode: String
    ) = roomPushDao.countPushesByCountry(countryCode)

    /**
     * Parameters come status first, then country code, the same order the Room call takes.
     */
    override fun countPushesByStatus(
        status: PushStatus,
        countryCode: String,
    ) = roomPushDao.countPushesByStatus(status, countryCode)

    override suspend fun updatePushStatus(
        id: Long,
        status: PushStatus
    ): Result<Unit> = runCatching {
        roomPushDao.updatePushStatus(id, status)
    }

    override suspend fun updatePushNewInSeen(
        countryCode: String
    ): Result<Unit> = runCatching {
        roomPushDao.updatePushNewInSeen(countryCode)
    }

    override suspend fun updatePushStatusFromCampaignId(
        campaignId: String,
        status: PushStatus,
        pushType: PushType
    ): Result<Unit> = runCatching {
        roomPushDao.updatePushStatusFromCampaignId(campaignId, status, pushType)
    }

}
