/*
 * Room update adapter that rewrites all thirteen columns of the success row whose accepts equals
 * the record's. bind fills the SET placeholders in createQuery's column order and then binds the
 * WHERE key last. Unlike the insert adapters, no nullif is applied, so an accepts of 0 only
 * matches a row stored with accepts 0.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb;
import com.quarador.model.success.SuccessRecord;

public final class SuccessUpdateAdapter extends EntityDeletionOrUpdateAdapter<SuccessRecord> {
  public SuccessUpdateAdapter(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  public void bind(@NonNull SupportSQLiteStatement buffer, @NonNull SuccessRecord m) {
    // Position 1 sets accepts to the same value used in the WHERE clause at position 14, so the
    // row keeps its key.
    buffer.bindLong(1, m.accepts);
    buffer.bindLong(2, m.adaptive);
    buffer.bindLong(3, m.acrossDevices);
    buffer.bindDouble(4, m.acrossStores);
    buffer.bindDouble(5, m.decoders);
    String grid = m.grid;
    // Nullable fields use bindNull, so a null field clears the column to SQL NULL rather than
    // leaving its old value.
    if (grid == null) {
      buffer.bindNull(6);
    } else {
      buffer.bindString(6, grid);
    }
    Double holding = m.holding;
    if (holding == null) {
      buffer.bindNull(7);
    } else {
      buffer.bindDouble(7, holding);
    }
    Float mimeTypes = m.mimeTypes;
    if (mimeTypes == null) {
      buffer.bindNull(8);
    } else {
      // Floats are widened to double, because the statement binds only long, double, string and
      // null values.
      buffer.bindDouble(8, mimeTypes.floatValue());
    }
    Float opacity = m.opacity;
    if (opacity == null) {
      buffer.bindNull(9);
    } else {
      buffer.bindDouble(9, opacity.floatValue());
    }
    Float operational = m.operational;
    if (operational == null) {
      buffer.bindNull(10);
    } else {
      buffer.bindDouble(10, operational.floatValue());
    }
    Float partial = m.partial;
    if (partial == null) {
      buffer.bindNull(11);
    } else {
      buffer.bindDouble(11, partial.floatValue());
    }
    // The boolean is stored as 1 or 0, the values the delete queries test attributes against.
    buffer.bindLong(12, m.attributes ? 1L : 0L);
    String addDeadline = m.addDeadline;
    if (addDeadline == null) {
      buffer.bindNull(13);
    } else {
      buffer.bindString(13, addDeadline);
    }
    // The fourteenth placeholder is the WHERE key; leaving it out would leave that parameter
    // unbound.
    buffer.bindLong(14, m.accepts);
  }

  @Override
  @NonNull
  public String createQuery() {
    // OR ABORT makes a constraint violation stop this statement, undo its own changes and raise an
    // error, without rolling back earlier statements.
    return "UPDATE OR ABORT `success` SET `accepts` = ?,`adaptive` = ?,`across_devices` = ?,`across_stores` = ?,`decoders` = ?,`grid` = ?,`holding` = ?,`mime_types` = ?,`opacity` = ?,`operational` = ?,`partial` = ?,`attributes` = ?,`add_deadline` = ? WHERE `accepts` = ?";
  }
}
