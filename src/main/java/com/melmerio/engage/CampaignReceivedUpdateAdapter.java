/*
 * Room adapter that rewrites every column of a prx_campaign_received row, locating the row by its
 * id. OR ABORT stops the statement on a constraint violation.
 */
package com.melmerio.engage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.sdk.internal.database.EngageDatabase;

public final class CampaignReceivedUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public CampaignReceivedUpdateAdapter(EngageDatabase engageDatabase) {
        super(engageDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `prx_campaign_received` SET `id` = ?,`geotrig_id` = ?,`campaign_id` = ?,`received_at` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        CampaignReceivedRecord campaignReceivedRecord = (CampaignReceivedRecord) obj;
        // Placeholders 1 to 4 fill the SET list in column order.
        supportSQLiteStatement.bindLong(1, campaignReceivedRecord.id);
        String str = campaignReceivedRecord.geotrigId;
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        String str2 = campaignReceivedRecord.campaignId;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
        Long l = campaignReceivedRecord.receivedAt;
        if (l == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, l);
        }
        // The id is bound a second time for the WHERE clause, so a record always updates the row
        // that carries its own id.
        supportSQLiteStatement.bindLong(5, campaignReceivedRecord.id);
    }
}
