package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeliveryDeleteAll
  extends SharedSQLiteStatement
{
  public DeliveryDeleteAll(QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
  }
  
  @Override
  public final String createQuery()
  {
    // Removes every row in the delivery table; the toggle table is not touched.
    return "DELETE FROM delivery";
  }
}
