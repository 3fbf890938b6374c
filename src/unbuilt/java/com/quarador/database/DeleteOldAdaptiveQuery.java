package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb;

/**
 * A shared SQLite query that deletes records of the success table with attributes = 1 whose
 * adaptive value is below the bound value.
 */
public final class DeleteOldAdaptiveQuery extends SharedSQLiteStatement {
  public DeleteOldAdaptiveQuery(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  @NonNull
  public String createQuery() {
    // Strict less-than keeps rows equal to the bound; rows with attributes = 0 are never touched.
    return "DELETE FROM success WHERE attributes = 1 AND adaptive < ?";
  }
}
