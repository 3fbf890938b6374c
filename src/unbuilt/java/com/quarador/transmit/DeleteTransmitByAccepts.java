/*
 * Reusable delete that removes transmit rows whose accepts equals the one value the caller binds
 * at index 1 before running.
 */
package com.quarador.transmit;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteTransmitByAccepts extends SharedSQLiteStatement {
  public DeleteTransmitByAccepts(QuaraDorDb_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM transmit WHERE accepts = ?";
  }
}
