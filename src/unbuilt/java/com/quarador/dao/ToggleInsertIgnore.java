package com.quarador.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.local.converter.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.model.ToggleEntity;

/**
 * Binds a ToggleEntity to the insert below; the bind order must follow the column list, so accepts
 * takes id, accounts_retrieval takes timestamp and backup takes the status code.
 */
public final class ToggleInsertIgnore
  extends EntityInsertionAdapter
{
  public final ToggleDao_Impl dao;
  
  public ToggleInsertIgnore(ToggleDao_Impl paramToggleDao_Impl, QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
    this.dao = paramToggleDao_Impl;
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, Object paramObject)
  {
    ToggleEntity entity = (ToggleEntity)paramObject;
    paramSupportSQLiteStatement.bindLong(1, entity.id);
    String str = entity.label;
    // A null label or groupKey is stored as SQL NULL rather than failing the bind.
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(2);
    } else {
      paramSupportSQLiteStatement.bindString(2, str);
    }
    paramSupportSQLiteStatement.bindLong(3, entity.number);
    paramSupportSQLiteStatement.bindLong(4, entity.timestamp);
    str = entity.groupKey;
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(5);
    } else {
      paramSupportSQLiteStatement.bindString(5, str);
    }
    // expirable is stored as 1 or 0, which the outdated-row delete matches with attributes = 1.
    paramSupportSQLiteStatement.bindLong(6, entity.expirable ? 1L : 0L);
    StatusConverter converter = dao.statusConverter;
    AllocationType status = entity.status;
    // the converter stores the status as its numeric code
    converter.getClass();
    // A null status throws NullPointerException here, since there is no NULL fallback.
    paramSupportSQLiteStatement.bindLong(7, status.code);
  }
  
  @Override
  public final String createQuery()
  {
    // nullif stores an id of 0 as NULL; a row that breaks a constraint is skipped without an
    // error.
    return "INSERT OR IGNORE INTO `toggle` (`accepts`,`allocate`,`arm`,`accounts_retrieval`,`add_deadline`,`attributes`,`backup`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }
}
