/*
 * Writes a DeliveryTable into the port table with INSERT OR IGNORE, so a row that breaks a table
 * constraint is skipped and the existing data stays as it was. Room's insertion adapter takes the
 * SQL from createQuery and calls bind once per entity. bind fills the ten parameters in
 * column-list order and reads two fields through the owning PortDao's converters.
 */
package com.quarador.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.StrategyLookup;
import com.quarador.database.converters.status.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.jobs.state.AllocationState;
import com.quarador.model.delivery.DeliveryTable;

public final class PortInsertAdapter extends EntityInsertionAdapter<DeliveryTable> {
    /**
     * The owning DAO, read only for its backupConverter and easyConverter fields while binding.
     */
    public final PortDao converters;

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an accepts of 0 as NULL and passes other values through, so 42 stays
        // 42; where accepts is an integer primary key, that NULL makes SQLite assign a new id.
        return "INSERT OR IGNORE INTO `port` (`accepts`,`degrees`,`allocate`,`arm`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`,`easy`,`sequences`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    public PortInsertAdapter(PortDao portDao, QuaraDorDb_Impl database) {
        super(database);
        this.converters = portDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, DeliveryTable value) {
        stmt.bindLong(1, value.accepts);
        if (value.degrees == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.degrees);
        }
        if (value.allocate == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.allocate);
        }
        stmt.bindLong(4, value.arm);
        stmt.bindLong(5, value.accountsRetrieval);
        if (value.addDeadline == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.addDeadline);
        }
        // The boolean is stored as 1 or 0.
        stmt.bindLong(7, value.attributes ? 1L : 0L);
        StatusConverter statusConverter = this.converters.backupConverter;
        AllocationType allocationType = value.backup;
        // The getClass() result is ignored; the call throws NullPointerException if the converter
        // field is null, and reading .value on the next line does the same for a null backup or
        // easy.
        statusConverter.getClass();
        stmt.bindLong(8, allocationType.value);
        StrategyLookup strategyLookup = this.converters.easyConverter;
        AllocationState allocationState = value.easy;
        strategyLookup.getClass();
        stmt.bindLong(9, allocationState.value);
        stmt.bindLong(10, value.sequences);
    }
}
