/*
 * Room adapter that inserts a CampaignReceivedRecord into prx_campaign_received, replacing any row
 * that conflicts. bind must fill the four placeholders in the column order of createQuery.
 */
package com.melmerio.engage;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.sdk.internal.database.EngageDatabase;

public final class CampaignReceivedInsertAdapter extends EntityInsertionAdapter {
    public CampaignReceivedInsertAdapter(EngageDatabase engageDatabase) {
        super(engageDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a record without an id is stored without one and
        // the table's key rule applies.
        return "INSERT OR REPLACE INTO `prx_campaign_received` (`id`,`geotrig_id`,`campaign_id`,`received_at`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        CampaignReceivedRecord campaignReceivedRecord = (CampaignReceivedRecord) obj;
        supportSQLiteStatement.bindLong(1, campaignReceivedRecord.id);
        String str = campaignReceivedRecord.geotrigId;
        // Each nullable field is bound as SQL NULL when absent, because bindString and bindLong
        // need a value.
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
    }
}
