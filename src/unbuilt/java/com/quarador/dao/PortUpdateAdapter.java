/*
 * Binds a DeliveryTable onto an UPDATE of the port row with the same accepts key, writing all ten
 * columns. Positions 1 to 10 follow the SET list in order, and position 11 is the WHERE key.
 * Adding or reordering a column therefore means changing the SQL and the bind calls together.
 */
package com.quarador.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.model.local.DeliveryTable;

public final class PortUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Owning dao, held for its converter fields.
     */
    public final PortDao dao;

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        DeliveryTable deliveryTable = (DeliveryTable) object;
        statement.bindLong(1, deliveryTable.accepts);
        String degrees = deliveryTable.degrees;
        // Nullable text columns bind NULL rather than an empty string, so PortDao's read methods
        // read them back as null.
        if (degrees == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, degrees);
        }
        String allocate = deliveryTable.allocate;
        if (allocate == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, allocate);
        }
        statement.bindLong(4, deliveryTable.arm);
        statement.bindLong(5, deliveryTable.accountsRetrieval);
        String addDeadline = deliveryTable.addDeadline;
        if (addDeadline == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, addDeadline);
        }
        // Stored as 1 or 0; readers treat any nonzero value as true.
        statement.bindLong(7, (long) (deliveryTable.attributes ? 1 : 0));
        this.dao.backupConverter.getClass();
        // backup and easy are stored as their value fields, the integers that PortDao hands to
        // fromInt and forIndex on the read side.
        statement.bindLong(8, deliveryTable.backup.value);
        this.dao.easyConverter.getClass();
        statement.bindLong(9, deliveryTable.easy.value);
        statement.bindLong(10, deliveryTable.sequences);
        // The key is bound once more for the WHERE clause
        statement.bindLong(11, deliveryTable.accepts);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `port` SET `accepts` = ?,`degrees` = ?,`allocate` = ?,`arm` = ?,`accounts_retrieval` = ?,`add_deadline` = ?,`attributes` = ?,`backup` = ?,`easy` = ?,`sequences` = ? WHERE `accepts` = ?";
    }

    public PortUpdateAdapter(PortDao portDao, QuaraDorDb_Impl QuaraDorDb_Impl) {
        super(QuaraDorDb_Impl);
        this.dao = portDao;
    }
}
