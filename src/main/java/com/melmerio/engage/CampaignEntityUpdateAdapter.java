/*
 * Binds a campaign entity's fields to a Room UPDATE statement that rewrites every column of the
 * matching prx_campaign_entity row. Room takes the SQL from createQuery and then calls bind for
 * each entity passed to an update, so the placeholder numbers used in bind must follow the column
 * order written in the query. Absent strings and nullable values become SQL NULL, while flags are
 * stored as the integers 0 or 1.
 */
package com.melmerio.engage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.sdk.internal.database.EngageDatabase;

public final class CampaignEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<PrxCampaignEntity> {
    public CampaignEntityUpdateAdapter(EngageDatabase engageDatabase) {
        super(engageDatabase);
    }

    @Override
    public String createQuery() {
        // Placeholders 1 to 19 set the columns in the listed order and placeholder 20 selects the
        // row; OR ABORT makes a constraint conflict abort this statement with an error instead of
        // replacing or skipping the row.
        return "UPDATE OR ABORT `prx_campaign_entity` SET `appId` = ?,`created` = ?,`data` = ?,`enabled` = ?,`endDate` = ?,`id` = ?,`message` = ?,`name` = ?,`openingHours` = ?,`publishAt` = ?,`regionType` = ?,`startDate` = ?,`status` = ?,`trigger` = ?,`triggerTimes` = ?,`unpublishAt` = ?,`oncePerLocation` = ?,`moreThanOnce` = ?,`cooldownSeconds` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, PrxCampaignEntity entity) {
        if (entity.appId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.appId);
        }
        if (entity.created == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.created);
        }
        if (entity.data == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.data);
        }
        // The primitive enabled flag can't be null, so it is always bound as 1 for true and 0 for
        // false.
        statement.bindLong(4, entity.enabled ? 1L : 0L);
        if (entity.endDate == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.endDate);
        }
        // The id is bound here as a SET value and again at 20 for the WHERE clause, so the row is
        // matched by the entity's own id and that id is written back unchanged.
        if (entity.id == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.id);
        }
        if (entity.message == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.message);
        }
        if (entity.name == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.name);
        }
        if (entity.openingHours == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.openingHours);
        }
        if (entity.publishAt == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.publishAt);
        }
        if (entity.regionType == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.regionType);
        }
        if (entity.startDate == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.startDate);
        }
        if (entity.status == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.status);
        }
        if (entity.trigger == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.trigger);
        }
        if (entity.triggerTimes == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.triggerTimes);
        }
        if (entity.unpublishAt == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.unpublishAt);
        }
        Boolean oncePerLocation = entity.oncePerLocation;
        Integer moreThanOnceValue = null;
        // Nullable Booleans keep three states: null stays NULL, true becomes 1 and false becomes
        // 0, so oncePerLocation set to false binds 0 at placeholder 17.
        Integer oncePerLocationValue = oncePerLocation == null ? null : Integer.valueOf(oncePerLocation.booleanValue() ? 1 : 0);
        if (oncePerLocationValue == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, oncePerLocationValue.intValue());
        }
        Boolean moreThanOnce = entity.moreThanOnce;
        if (moreThanOnce != null) {
            moreThanOnceValue = Integer.valueOf(moreThanOnce.booleanValue() ? 1 : 0);
        }
        if (moreThanOnceValue == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, moreThanOnceValue.intValue());
        }
        // A null cooldown is bound as NULL, not 0, so the column keeps the difference between an
        // unset cooldown and zero seconds.
        Long cooldownSeconds = entity.cooldownSeconds;
        if (cooldownSeconds == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, cooldownSeconds.longValue());
        }
        // WHERE `id` = ?
        if (entity.id == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, entity.id);
        }
    }
}
