package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeliveryDeleteByRetrievalIn
  extends SharedSQLiteStatement
{
  public DeliveryDeleteByRetrievalIn(QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
  }
  
  @Override
  public final String createQuery()
  {
    // The list holds one placeholder, so each execution matches exactly one accounts_retrieval
    // value.
    return "DELETE FROM delivery WHERE accounts_retrieval IN (?)";
  }
}
