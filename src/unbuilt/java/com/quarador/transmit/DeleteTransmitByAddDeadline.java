/*
 * Reusable delete for transmit rows whose add_deadline equals the bound value; binding null
 * matches no row, since SQL NULL never compares equal.
 */
package com.quarador.transmit;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteTransmitByAddDeadline extends SharedSQLiteStatement {
  public DeleteTransmitByAddDeadline(QuaraDorDb_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM transmit WHERE add_deadline = ?";
  }
}
