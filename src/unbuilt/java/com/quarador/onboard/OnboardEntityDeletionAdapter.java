/*
 * Deletes one onboard row per entity by its accepts key: Room runs createQuery's SQL and calls
 * bind once for each entity passed in.
 */
package com.quarador.onboard;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.sync.model.item.OnboardEntity;

public final class OnboardEntityDeletionAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public OnboardEntityDeletionAdapter(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast assumes only OnboardEntity objects reach this adapter; any other type throws
        // ClassCastException.
        supportSQLiteStatement.bindLong(1, ((OnboardEntity) obj).accepts);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `onboard` WHERE `accepts` = ?";
    }
}
