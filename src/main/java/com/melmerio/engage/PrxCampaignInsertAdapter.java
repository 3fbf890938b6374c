/*
 * Room insertion adapter that writes a PrxCampaignEntity into prx_campaign_entity. createQuery
 * supplies the statement with nineteen placeholders, and bind fills them from the entity's fields
 * in the same column order. Each nullable field binds SQL NULL when absent, and the boolean fields
 * are stored as integers.
 */
package com.melmerio.engage;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.sdk.internal.database.EngageDatabase;

public final class PrxCampaignInsertAdapter extends EntityInsertionAdapter {
    public PrxCampaignInsertAdapter(EngageDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // INSERT OR REPLACE replaces a row that conflicts on a unique or primary key instead of
        // failing. Placeholder positions follow the column list, so adding or reordering a column
        // means changing both this string and every index in bind.
        return "INSERT OR REPLACE INTO `prx_campaign_entity` (`appId`,`created`,`data`,`enabled`,`endDate`,`id`,`message`,`name`,`openingHours`,`publishAt`,`regionType`,`startDate`,`status`,`trigger`,`triggerTimes`,`unpublishAt`,`oncePerLocation`,`moreThanOnce`,`cooldownSeconds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object it) {
        PrxCampaignEntity value = (PrxCampaignEntity) it;
        // Index 1 is appId; each index below must match its column's position in the query.
        if (value.appId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.appId);
        }

        if (value.created == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.created);
        }

        if (value.data == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.data);
        }

        // The primitive enabled flag is never null and is stored as 1 or 0.
        stmt.bindLong(4, value.enabled ? 1 : 0);
        if (value.endDate == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.endDate);
        }

        // The id goes to position 6, the same column the delete adapter uses to match rows.
        if (value.id == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.id);
        }

        if (value.message == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.message);
        }

        if (value.name == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.name);
        }

        if (value.openingHours == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.openingHours);
        }

        if (value.publishAt == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.publishAt);
        }

        if (value.regionType == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.regionType);
        }

        if (value.startDate == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.startDate);
        }

        if (value.status == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.status);
        }

        if (value.trigger == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.trigger);
        }

        if (value.triggerTimes == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.triggerTimes);
        }

        if (value.unpublishAt == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.unpublishAt);
        }

        // The nullable Boolean keeps three states: null binds SQL NULL, true binds 1 and false
        // binds 0.
        Integer tmp2 = null;
        Boolean tmp3 = value.oncePerLocation;
        if (tmp3 != null) {
            tmp2 = tmp3 ? 1 : 0;
        }

        if (tmp2 == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindLong(17, (long) tmp2);
        }

        // tmp2 is reset before reuse so the previous column's value cannot leak into position 18.
        tmp2 = null;
        tmp3 = value.moreThanOnce;
        if (tmp3 != null) {
            tmp2 = tmp3 ? 1 : 0;
        }

        if (tmp2 == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindLong(18, (long) tmp2);
        }

        // A null cooldown binds SQL NULL rather than 0, keeping "no cooldown set" apart from a
        // zero-second cooldown.
        Long cooldownSeconds = value.cooldownSeconds;
        if (cooldownSeconds == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindLong(19, cooldownSeconds);
        }
    }
}
