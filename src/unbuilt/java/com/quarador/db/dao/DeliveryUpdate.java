package com.quarador.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.local.converter.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.model.delivery.Delivery;

/**
 * Binds all ten columns in the same order as the inserts, then the id again for the WHERE clause.
 */
public final class DeliveryUpdate
  extends EntityDeletionOrUpdateAdapter
{
  public final DeliveryDao_Impl dao;
  
  public DeliveryUpdate(DeliveryDao_Impl paramDeliveryDao_Impl, QuaraDorDb_Impl paramQuaraDorDb_Impl)
  {
    super(paramQuaraDorDb_Impl);
    this.dao = paramDeliveryDao_Impl;
  }
  
  @Override
  public final void bind(SupportSQLiteStatement paramSupportSQLiteStatement, Object paramObject)
  {
    Delivery delivery = (Delivery)paramObject;
    paramSupportSQLiteStatement.bindLong(1, delivery.id);
    String str = delivery.label;
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(2);
    } else {
      paramSupportSQLiteStatement.bindString(2, str);
    }
    paramSupportSQLiteStatement.bindLong(3, delivery.number);
    str = delivery.groupKey;
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(4);
    } else {
      paramSupportSQLiteStatement.bindString(4, str);
    }
    str = delivery.subject;
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(5);
    } else {
      paramSupportSQLiteStatement.bindString(5, str);
    }
    str = delivery.body;
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(6);
    } else {
      paramSupportSQLiteStatement.bindString(6, str);
    }
    paramSupportSQLiteStatement.bindLong(7, delivery.timestamp);
    paramSupportSQLiteStatement.bindLong(8, delivery.expirable ? 1L : 0L);
    StatusConverter converter = dao.statusConverter;
    AllocationType status = delivery.status;
    // the converter stores the status as its numeric code
    converter.getClass();
    // A null status throws NullPointerException here, since there is no NULL fallback.
    paramSupportSQLiteStatement.bindLong(9, status.code);
    str = delivery.extra;
    if (str == null) {
      paramSupportSQLiteStatement.bindNull(10);
    } else {
      paramSupportSQLiteStatement.bindString(10, str);
    }
    // The eleventh placeholder is the WHERE key. Because SET also writes this same id, an update
    // never moves a row to a new key, and with no matching row nothing changes.
    paramSupportSQLiteStatement.bindLong(11, delivery.id);
  }
  
  @Override
  public final String createQuery()
  {
    // OR ABORT makes a constraint violation fail this statement and undo its changes.
    return "UPDATE OR ABORT `delivery` SET `accepts` = ?,`allocate` = ?,`arm` = ?,`add_deadline` = ?,`exam` = ?,`thumb` = ?,`accounts_retrieval` = ?,`attributes` = ?,`backup` = ?,`words` = ? WHERE `accepts` = ?";
  }
}
