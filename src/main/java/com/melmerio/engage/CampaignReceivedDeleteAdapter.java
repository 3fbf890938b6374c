/*
 * Room adapter that deletes a prx_campaign_received row by id. Room takes the SQL from createQuery
 * and calls bind for each entity.
 */
package com.melmerio.engage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.sdk.internal.database.EngageDatabase;

public final class CampaignReceivedDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public CampaignReceivedDeleteAdapter(EngageDatabase engageDatabase) {
        super(engageDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `prx_campaign_received` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only the record's id fills the single placeholder.
        supportSQLiteStatement.bindLong(1, ((CampaignReceivedRecord) obj).id);
    }
}
