/*
 * Deletes one TransmitEntity's row from transmit, matched only by its accepts value; bind supplies
 * that value and ignores every other field of the entity.
 */
package com.quarador.transmit;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.scan.view.item.TransmitEntity;

public final class DeleteTransmitEntity extends EntityDeletionOrUpdateAdapter<TransmitEntity> {
  public DeleteTransmitEntity(QuaraDorDb_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `transmit` WHERE `accepts` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, TransmitEntity value) {
    // Index 1 is the only placeholder, the one in the WHERE clause.
    statement.bindLong(1, value.accepts);
  }
}
