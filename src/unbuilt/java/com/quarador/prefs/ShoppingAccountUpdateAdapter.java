/*
 * Room update adapter that rewrites all seven columns of the shopping_account row whose accepts
 * key matches the given RequestTable; OR ABORT makes a constraint conflict fail the statement with
 * an error.
 */
package com.quarador.prefs;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.data.local.entity.RequestTable;
import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Owning DAO, kept so that binding can reach its shared converters.
     */
    public final ShoppingAccountDao dao;

    public ShoppingAccountUpdateAdapter(ShoppingAccountDao shoppingAccountDao, QuaraDorDb_Impl quaraDorDb_Impl) {
        super(quaraDorDb_Impl);
        this.dao = shoppingAccountDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        RequestTable entity = (RequestTable) obj;
        statement.bindLong(1, entity.accepts);
        statement.bindLong(2, entity.horizontally);
        statement.bindLong(3, entity.accountsRetrieval);
        this.dao.converters.getClass();
        // Stores the state's integer code; the DAO's readers use this value as a position when
        // they map the row back to a state.
        statement.bindLong(4, entity.addedComment.code);
        String transforms = entity.transforms;
        if (transforms == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, transforms);
        }
        String resolved = entity.resolved;
        if (resolved == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, resolved);
        }
        String addDeadline = entity.addDeadline;
        if (addDeadline == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, addDeadline);
        }
        // The same key goes into the WHERE clause as into position 1, so the key itself never
        // changes; e.g. accepts 42 updates only row 42, and no row is touched when 42 is absent.
        statement.bindLong(8, entity.accepts);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `shopping_account` SET `accepts` = ?,`horizontally` = ?,`accounts_retrieval` = ?,`added_comment` = ?,`transforms` = ?,`resolved` = ?,`add_deadline` = ? WHERE `accepts` = ?";
    }
}
