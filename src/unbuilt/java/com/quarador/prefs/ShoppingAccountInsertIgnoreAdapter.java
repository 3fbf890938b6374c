/*
 * Room insertion adapter that writes a RequestTable into shopping_account with INSERT OR IGNORE,
 * so a row that clashes with an existing key is skipped instead of raising an error.
 */
package com.quarador.prefs;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.data.local.entity.RequestTable;
import com.quarador.db.QuaraDorDb_Impl;

public final class ShoppingAccountInsertIgnoreAdapter extends EntityInsertionAdapter {
    /**
     * Owning DAO, kept so that binding can reach its shared converters.
     */
    public final ShoppingAccountDao dao;

    public ShoppingAccountInsertIgnoreAdapter(ShoppingAccountDao shoppingAccountDao, QuaraDorDb_Impl quaraDorDb_Impl) {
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
    }

    @Override
    public final String createQuery() {
        // nullif stores an accepts of 0 as NULL and passes any other value through, e.g. 0 becomes
        // NULL and 42 stays 42.
        return "INSERT OR IGNORE INTO `shopping_account` (`accepts`,`horizontally`,`accounts_retrieval`,`added_comment`,`transforms`,`resolved`,`add_deadline`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
