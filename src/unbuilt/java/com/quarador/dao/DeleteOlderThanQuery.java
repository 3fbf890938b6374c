/*
 * Supplies Room with a reusable statement that deletes confirmed rows whose accounts_retrieval is
 * strictly less than the single value bound at index 1.
 */
package com.quarador.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteOlderThanQuery extends SharedSQLiteStatement {

  public DeleteOlderThanQuery(@NonNull final QuaraDorDb_Impl database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM confirmed WHERE accounts_retrieval < ?";
    return _query;
  }
}
