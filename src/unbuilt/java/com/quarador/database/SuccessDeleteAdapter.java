/*
 * Room deletion adapter that removes the success row matching a SuccessRecord's accepts value; no
 * other field takes part in the match.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb;
import com.quarador.model.success.SuccessRecord;

public final class SuccessDeleteAdapter extends EntityDeletionOrUpdateAdapter<SuccessRecord> {
  public SuccessDeleteAdapter(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  public void bind(@NonNull SupportSQLiteStatement buffer, @NonNull SuccessRecord m) {
    // Only accepts is bound, and it fills the single placeholder of the WHERE clause below.
    buffer.bindLong(1, m.accepts);
  }

  @Override
  @NonNull
  public String createQuery() {
    return "DELETE FROM `success` WHERE `accepts` = ?";
  }
}
