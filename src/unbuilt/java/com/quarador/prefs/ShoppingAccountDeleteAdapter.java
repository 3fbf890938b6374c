/*
 * Room delete adapter that removes the shopping_account row whose accepts key equals the key of
 * the given RequestTable.
 */
package com.quarador.prefs;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.data.local.entity.RequestTable;
import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public ShoppingAccountDeleteAdapter(QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Only the key is bound, so the entity's other fields play no part in choosing the row.
        statement.bindLong(1, ((RequestTable) obj).accepts);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `shopping_account` WHERE `accepts` = ?";
    }
}
