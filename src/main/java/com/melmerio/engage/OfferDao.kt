/*
 * Room access to the prx_campaign_entity table runs through CoroutinesRoom, so each call suspends
 * while the database works. getAll maps every row to a PrxCampaignEntity, and save and delete each
 * wrap their adapter in their own transaction.
 */
package com.melmerio.engage

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.melmerio.sdk.internal.database.EngageDatabase
import java.util.concurrent.Callable

/**
 * CampaignEntityDao of EngageDatabase_Impl, on the tree's PrxCampaignInsertAdapter and
 * PrxCampaignDeleteAdapter.
 */
internal class OfferDao(private val db: EngageDatabase) : CampaignEntityDao {
    private val insertAdapter = PrxCampaignInsertAdapter(db)
    private val deleteAdapter = PrxCampaignDeleteAdapter(db)

    override suspend fun getAll(): List<PrxCampaignEntity> {
        // The query has no bind arguments, hence 0; the query object goes back to Room's pool in
        // the finally block.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `prx_campaign_entity`", 0)
        // The false means the read needs no transaction; the CancellationSignal lets a cancelled
        // coroutine cancel the query.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = DBUtil.query(db, query, false, null)
            try {
                val result = ArrayList<PrxCampaignEntity>(cursor.count)
                // Both helpers look the column up by name on every call, throw if it is absent and
                // turn SQL NULL into null.
                fun text(column: String): String? = CursorUtil.getColumnIndexOrThrow(cursor, column).let {
                    if (cursor.isNull(it)) null else cursor.getString(it)
                }
                fun long(column: String): Long? = CursorUtil.getColumnIndexOrThrow(cursor, column).let {
                    if (cursor.isNull(it)) null else cursor.getLong(it)
                }
                while (cursor.moveToNext()) {
                    // A NULL in appId, data, id, message, name or status throws at !! and fails
                    // the whole read. enabled counts NULL as true, since null != 0L holds, while
                    // oncePerLocation and moreThanOnce keep NULL as null.
                    result.add(
                        PrxCampaignEntity(
                            appId = text("appId")!!,
                            created = text("created"),
                            data = text("data")!!,
                            enabled = long("enabled") != 0L,
                            endDate = text("endDate"),
                            id = text("id")!!,
                            message = text("message")!!,
                            name = text("name")!!,
                            openingHours = text("openingHours"),
                            publishAt = text("publishAt"),
                            regionType = text("regionType"),
                            startDate = text("startDate"),
                            status = text("status")!!,
                            trigger = text("trigger"),
                            triggerTimes = text("triggerTimes"),
                            unpublishAt = text("unpublishAt"),
                            oncePerLocation = long("oncePerLocation")?.let { it != 0L },
                            moreThanOnce = long("moreThanOnce")?.let { it != 0L },
                            cooldownSeconds = long("cooldownSeconds"),
                        )
                    )
                }
                result
            } finally {
                // The cursor is closed before the query is released, both on success and when a
                // row throws.
                cursor.close()
                query.release()
            }
        })
    }

    override suspend fun save(campaigns: List<PrxCampaignEntity>) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the whole list back.
                insertAdapter.insert(campaigns)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun delete(campaign: PrxCampaignEntity) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                // Each call deletes one campaign, in its own transaction.
                deleteAdapter.handle(campaign)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }
}
