/*
 * Room shared statement that empties the success table; it binds no arguments, so it runs without
 * any bind step.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb;

public final class DeleteAllSuccessQuery extends SharedSQLiteStatement {
  public DeleteAllSuccessQuery(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM success";
  }
}
