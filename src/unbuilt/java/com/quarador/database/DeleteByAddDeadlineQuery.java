/*
 * Room shared statement that deletes success rows whose add_deadline equals the bound value; a
 * bound NULL matches no row, since SQL equality with NULL is never true.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb;

public final class DeleteByAddDeadlineQuery extends SharedSQLiteStatement {
  public DeleteByAddDeadlineQuery(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM success WHERE add_deadline = ?";
  }
}
