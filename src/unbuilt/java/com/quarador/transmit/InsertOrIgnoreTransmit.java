/*
 * Inserts a TransmitEntity as one transmit row, leaving the table unchanged when the insert hits a
 * unique or key conflict. createQuery lists fifteen columns in a fixed order and bind fills the
 * matching 1-based placeholders in that same order, so adding, removing or moving a column means
 * changing both together.
 */
package com.quarador.transmit;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.scan.view.item.TransmitEntity;

public final class InsertOrIgnoreTransmit extends EntityInsertionAdapter<TransmitEntity> {
  public InsertOrIgnoreTransmit(QuaraDorDb_Impl __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif turns an accepts of 0 into NULL; if accepts is the integer primary key, SQLite then
    // assigns a fresh id, so an entity with accepts 0 asks for a new id.
    return "INSERT OR IGNORE INTO `transmit` (`accepts`,`parallel`,`cycle`,`policy`,`paste`,`committed`,`content_types`,`transforms`,`draw_tool`,`images`,`invite`,`mobile`,`accounts_retrieval`,`add_deadline`,`store_scheme`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, TransmitEntity value) {
    statement.bindLong(1, value.accepts);
    // Each nullable string gets an explicit bindNull when absent, so the column stores SQL NULL
    // rather than passing null to bindString.
    if (value.parallel == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.parallel);
    }
    if (value.cycle == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.cycle);
    }
    if (value.policy == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.policy);
    }
    if (value.paste == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.paste);
    }
    if (value.committed == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.committed);
    }
    if (value.contentTypes == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.contentTypes);
    }
    if (value.transforms == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.transforms);
    }
    statement.bindLong(9, value.drawTool);
    if (value.images == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.images);
    }
    // SQLite has no boolean type, so invite and mobile are stored as 1 for true and 0 for false.
    final int _tmp;
    _tmp = value.invite ? 1 : 0;
    statement.bindLong(11, _tmp);
    final int _tmp_1;
    _tmp_1 = value.mobile ? 1 : 0;
    statement.bindLong(12, _tmp_1);
    statement.bindLong(13, value.accountsRetrieval);
    if (value.addDeadline == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, value.addDeadline);
    }
    if (value.storeScheme == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, value.storeScheme);
    }
  }
}
