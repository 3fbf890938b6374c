package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeliveryDeleteByAccepts
  extends SharedSQLiteStatement
{
  public DeliveryDeleteByAccepts(QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
  }
  
  @Override
  public final String createQuery()
  {
    // Removes the single row whose accepts equals the bound value, if present.
    return "DELETE FROM delivery WHERE accepts = ?";
  }
}
