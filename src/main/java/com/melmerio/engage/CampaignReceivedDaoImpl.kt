/*
 * Implements the received-campaign DAO on the Room database. Each write goes through its insert,
 * update or delete adapter, inside its own transaction. getAll maps every row of
 * prx_campaign_received into a CampaignReceivedRecord.
 */
package com.melmerio.engage

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.melmerio.sdk.internal.database.EngageDatabase
import java.util.concurrent.Callable

/**
 * CampaignReceivedDao of EngageDatabase_Impl, on the tree's CampaignReceived*Adapter statements.
 */
internal class CampaignReceivedDaoImpl(private val db: EngageDatabase) : CampaignReceivedDao {
    private val insertAdapter = CampaignReceivedInsertAdapter(db)
    private val updateAdapter = CampaignReceivedUpdateAdapter(db)
    private val deleteAdapter = CampaignReceivedDeleteAdapter(db)

    override suspend fun insert(record: CampaignReceivedRecord) = inTransaction { insertAdapter.insert(record) }

    override suspend fun update(record: CampaignReceivedRecord) = inTransaction { updateAdapter.handle(record) }

    override suspend fun delete(record: CampaignReceivedRecord) = inTransaction { deleteAdapter.handle(record) }

    override suspend fun getAll(): List<CampaignReceivedRecord> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `prx_campaign_received`", 0)
        // false runs the read outside a transaction. Room cancels the signal when the calling
        // coroutine is cancelled, which abandons the query.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val cursor = DBUtil.query(db, query, false, null)
            try {
                val result = ArrayList<CampaignReceivedRecord>(cursor.count)
                while (cursor.moveToNext()) {
                    val receivedAt = cursor.getColumnIndexOrThrow("received_at")
                    // Column indices are looked up by name on each row, and getColumnIndexOrThrow
                    // throws if the table lacks a column. isNull is checked first, so a NULL
                    // received_at stays null instead of being read as a number.
                    result.add(CampaignReceivedRecord(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("geotrig_id")), cursor.getString(cursor.getColumnIndexOrThrow("campaign_id")),
                        if (cursor.isNull(receivedAt)) null else cursor.getLong(receivedAt)))
                }
                result
            } finally {
                // The cursor is closed and the pooled query released even if mapping a row throws.
                cursor.close()
                query.release()
            }
        })
    }

    private suspend fun inTransaction(block: () -> Unit) {
        // With true, Room dispatches the block to its transaction executor.
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                block()
                // This is reached only if block returns. An adapter that throws leaves the
                // transaction unmarked, so endTransaction rolls its change back.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }
}
