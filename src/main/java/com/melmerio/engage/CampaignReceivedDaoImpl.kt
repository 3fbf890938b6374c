package com.melmerio.engage

import androidx.room.CoroutinesRoom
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

    private suspend fun inTransaction(block: () -> Unit) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                block()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }
}
