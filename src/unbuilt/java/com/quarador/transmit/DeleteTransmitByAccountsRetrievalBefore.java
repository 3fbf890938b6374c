/*
 * Reusable delete for transmit rows whose accounts_retrieval is strictly below the bound value; a
 * row equal to that value stays.
 */
package com.quarador.transmit;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteTransmitByAccountsRetrievalBefore extends SharedSQLiteStatement {
  public DeleteTransmitByAccountsRetrievalBefore(QuaraDorDb_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM transmit WHERE accounts_retrieval < ?";
  }
}
