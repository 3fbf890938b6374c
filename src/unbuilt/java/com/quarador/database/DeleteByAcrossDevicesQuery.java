/*
 * Room shared statement that deletes success rows whose across_devices is strictly below the bound
 * value, so a bound 5 removes 4 but keeps 5.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb;

public final class DeleteByAcrossDevicesQuery extends SharedSQLiteStatement {
  public DeleteByAcrossDevicesQuery(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM success WHERE across_devices < ?";
  }
}
