package com.quarador.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.quarador.db.QuaraDorDb_Impl;

public final class DeliveryDeleteByAddDeadline
  extends SharedSQLiteStatement
{
  public DeliveryDeleteByAddDeadline(QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
  }
  
  @Override
  public final String createQuery()
  {
    // Removes every row whose add_deadline equals the bound value, possibly several.
    return "DELETE FROM delivery WHERE add_deadline = ?";
  }
}
