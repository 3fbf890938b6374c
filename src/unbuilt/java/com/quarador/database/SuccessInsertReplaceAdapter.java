/*
 * Room insertion adapter that writes every SuccessRecord column into success. When the new row
 * conflicts with an existing one, the existing row is deleted first. bind and createQuery share
 * one thirteen-column order, so a column added to one must be added to the other at the same
 * position.
 */
package com.quarador.database;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb;
import com.quarador.model.success.SuccessRecord;

public final class SuccessInsertReplaceAdapter extends EntityInsertionAdapter<SuccessRecord> {
  public SuccessInsertReplaceAdapter(QuaraDorDb anchor) {
    super(anchor);
  }

  @Override
  public void bind(@NonNull SupportSQLiteStatement buffer, @NonNull SuccessRecord m) {
    // accepts goes to nullif(?, 0), so a record carrying 0 is inserted with NULL accepts, and any
    // other value is kept as given.
    buffer.bindLong(1, m.accepts);
    buffer.bindLong(2, m.adaptive);
    buffer.bindLong(3, m.acrossDevices);
    buffer.bindDouble(4, m.acrossStores);
    buffer.bindDouble(5, m.decoders);
    String grid = m.grid;
    // Null-valued fields use bindNull rather than a default; this holds for grid, holding, the
    // four Float fields and addDeadline.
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
      // Floats are widened with floatValue to double, so the stored value is the float's exact
      // binary value, not its decimal text.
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
    // The boolean is stored as 1 or 0, matching the attributes tests in DeleteOldAdaptiveQuery and
    // DeleteRankedDuplicatesQuery.
    buffer.bindLong(12, m.attributes ? 1L : 0L);
    String addDeadline = m.addDeadline;
    if (addDeadline == null) {
      buffer.bindNull(13);
    } else {
      buffer.bindString(13, addDeadline);
    }
  }

  @Override
  @NonNull
  public String createQuery() {
    // OR REPLACE deletes any existing row that the new row would clash with on a uniqueness or key
    // constraint, then inserts the new row.
    return "INSERT OR REPLACE INTO `success` (`accepts`,`adaptive`,`across_devices`,`across_stores`,`decoders`,`grid`,`holding`,`mime_types`,`opacity`,`operational`,`partial`,`attributes`,`add_deadline`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
