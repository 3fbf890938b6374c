/*
 * Room adapter that deletes one prx_campaign_entity row, matched by the entity's id.
 */
package com.melmerio.engage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.sdk.internal.database.EngageDatabase;

public final class PrxCampaignDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public PrxCampaignDeleteAdapter(EngageDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `prx_campaign_entity` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object it) {
        // The id goes to the single placeholder; a null id binds SQL NULL, and since `id` = NULL
        // matches no row, nothing is deleted.
        String id = ((PrxCampaignEntity) it).id;
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
    }
}
