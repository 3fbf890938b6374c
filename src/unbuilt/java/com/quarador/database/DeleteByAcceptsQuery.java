/*
 * Room shared statement that deletes the success rows whose accepts equals the one bound value,
 * the column the entity adapters match rows by.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb;

public final class DeleteByAcceptsQuery extends SharedSQLiteStatement {
  public DeleteByAcceptsQuery(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM success WHERE accepts = ?";
  }
}
