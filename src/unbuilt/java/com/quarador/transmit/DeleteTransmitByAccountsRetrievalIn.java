/*
 * Reusable delete for transmit rows matching accounts_retrieval; the IN list holds one
 * placeholder, so each run matches exactly one bound value.
 */
package com.quarador.transmit;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteTransmitByAccountsRetrievalIn extends SharedSQLiteStatement {
  public DeleteTransmitByAccountsRetrievalIn(QuaraDorDb_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM transmit WHERE accounts_retrieval IN (?)";
  }
}
