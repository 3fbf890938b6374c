package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeliveryDeleteByRetrieval
  extends SharedSQLiteStatement
{
  public DeliveryDeleteByRetrieval(QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
  }
  
  @Override
  public final String createQuery()
  {
    // Removes all rows before the bound accounts_retrieval, whatever their attributes value.
    return "DELETE FROM delivery WHERE accounts_retrieval < ?";
  }
}
