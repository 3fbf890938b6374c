/*
 * Supplies Room with a shared, reusable statement that removes every row of the confirmed table;
 * it binds no arguments.
 */
package com.quarador.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeleteAllQuery extends SharedSQLiteStatement {

  public DeleteAllQuery(@NonNull final QuaraDorDb_Impl database) {
    super(database);
  }

  @NonNull
  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM confirmed";
    return _query;
  }
}
