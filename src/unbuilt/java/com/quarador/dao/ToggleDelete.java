package com.quarador.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.model.ToggleEntity;

public final class ToggleDelete
  extends EntityDeletionOrUpdateAdapter
{
  public ToggleDelete(QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, Object paramObject)
  {
    // Only id is bound, so the row removed is the one whose accepts equals it; no other field is
    // compared.
    paramSupportSQLiteStatement.bindLong(1, ((ToggleEntity)paramObject).id);
  }
  
  @Override
  public final String createQuery()
  {
    return "DELETE FROM `toggle` WHERE `accepts` = ?";
  }
}
