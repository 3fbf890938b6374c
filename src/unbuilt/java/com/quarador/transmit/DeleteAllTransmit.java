/*
 * Holds the reusable statement that empties the transmit table; no parameters are bound, so every
 * row goes.
 */
package com.quarador.transmit;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteAllTransmit extends SharedSQLiteStatement {
  public DeleteAllTransmit(QuaraDorDb_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM transmit";
  }
}
