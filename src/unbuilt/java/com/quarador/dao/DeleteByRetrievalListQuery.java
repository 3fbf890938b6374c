/*
 * Supplies Room with a reusable statement that deletes confirmed rows whose accounts_retrieval
 * matches a bound value; the IN list has exactly one placeholder, so only one value can be bound.
 */
package com.quarador.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteByRetrievalListQuery extends SharedSQLiteStatement {

  public DeleteByRetrievalListQuery(@NonNull final QuaraDorDb_Impl database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM confirmed WHERE accounts_retrieval IN (?)";
    return _query;
  }
}
