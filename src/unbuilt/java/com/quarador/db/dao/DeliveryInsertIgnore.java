package com.quarador.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.coroutine.AllocationType;
import com.quarador.database.local.converter.StatusConverter;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.model.delivery.Delivery;

/**
 * Binds a Delivery in column-list order: timestamp goes seventh, into accounts_retrieval, and
 * extra goes last, into words. Reordering either side breaks the mapping.
 */
public final class DeliveryInsertIgnore
  extends EntityInsertionAdapter
{
  public final DeliveryDao_Impl dao;
  
  public DeliveryInsertIgnore(DeliveryDao_Impl paramDeliveryDao_Impl, QuaraDorDb_Impl paramQuaraDorDb_Impl)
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
    // Every nullable string (label, groupKey, subject, body, extra) is stored as SQL NULL when
    // absent.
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
  }
  
  @Override
  public final String createQuery()
  {
    // nullif stores an id of 0 as NULL; a row that breaks a constraint is skipped without an
    // error.
    return "INSERT OR IGNORE INTO `delivery` (`accepts`,`allocate`,`arm`,`add_deadline`,`exam`,`thumb`,`accounts_retrieval`,`attributes`,`backup`,`words`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
  }
}
