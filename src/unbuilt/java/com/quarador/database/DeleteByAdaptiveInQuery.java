/*
 * Room shared statement whose IN list holds a single placeholder, so it matches one bound adaptive
 * value and behaves like adaptive = ?.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb;

public final class DeleteByAdaptiveInQuery extends SharedSQLiteStatement {
  public DeleteByAdaptiveInQuery(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM success WHERE adaptive IN (?)";
  }
}
