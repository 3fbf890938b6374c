package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeliveryDeleteOutdated
  extends SharedSQLiteStatement
{
  public DeliveryDeleteOutdated(QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
  }
  
  @Override
  public final String createQuery()
  {
    // Removes only rows with attributes = 1 whose accounts_retrieval is strictly before the bound
    // value; rows at exactly that value stay.
    return "DELETE FROM delivery WHERE attributes = 1 AND accounts_retrieval < ?";
  }
}
