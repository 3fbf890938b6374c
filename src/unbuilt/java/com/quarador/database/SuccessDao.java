/*
 * Reads and writes rows of the success table through Room on one shared RoomDatabase. Write
 * methods follow one pattern: assert that no suspending transaction is active, acquire or compile
 * a statement, bind arguments, run it between beginTransaction and endTransaction with
 * setTransactionSuccessful only after the work succeeds, and release pooled statements in finally.
 * Read methods bind a RoomSQLiteQuery, look up each column index by name, and map rows into
 * SuccessRecord objects, turning SQL NULL into null for the nullable columns. Several finders wrap
 * another finder or BaseDao's implementation in their own transaction.
 */
package com.quarador.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.dao.BaseDao;
import com.quarador.db.QuaraDorDb;
import com.quarador.entity.SortingEntity;
import com.quarador.record.Record;
import com.quarador.model.success.SuccessRecord;

import java.util.ArrayList;
import java.util.List;

public final class SuccessDao extends BaseDao {
   /**
    * The single database that every adapter and statement below is built against; every
    * transaction in this class begins and ends on it.
    */
   public final RoomDatabase __db;
   /**
    * Used by insert and insertAndReturnIds; the SQL it runs is defined inside the adapter.
    */
   public final SuccessInsertAdapter __insertAdapterOfSuccessRecord;
   /**
    * Used only by insertOrReplace, so changing its conflict handling affects that method alone.
    */
   public final SuccessReplaceAdapter __insertionAdapterOfSuccessRecord;
   /**
    * Used only by update.
    */
   public final SuccessUpdateAdapter __updateAdapterOfSuccessRecord;
   /**
    * Pooled statements used by deleteAll, deleteByKey and deleteByKey_1; each of those methods
    * takes its statement with acquire and gives it back with release in a finally block.
    */
   public final DeleteByKeyStatement __preparedStmtOfDeleteByKey;
   public final DeleteAllStatement __preparedStmtOfDeleteAll;
   public final DeleteByKey1Statement __preparedStmtOfDeleteByKey_1;
   public final UpdateAttributesStatement __preparedStmtOfUpdateAttributes;

   /**
    * Builds every adapter and prepared statement from the same database instance, so they share
    * its transaction state.
    */
   public SuccessDao(QuaraDorDb __db) {
      this.__db = __db;
      this.__insertAdapterOfSuccessRecord = new SuccessInsertAdapter(__db);
      this.__insertionAdapterOfSuccessRecord = new SuccessReplaceAdapter(__db);
      new SuccessDeletionAdapter(__db);
      this.__updateAdapterOfSuccessRecord = new SuccessUpdateAdapter(__db);
      new SuccessUpdateStatement(__db);
      new SuccessResetStatement(__db);
      this.__preparedStmtOfDeleteByKey = new DeleteByKeyStatement(__db);
      new SuccessPruneStatement(__db);
      this.__preparedStmtOfDeleteAll = new DeleteAllStatement(__db);
      this.__preparedStmtOfDeleteByKey_1 = new DeleteByKey1Statement(__db);
      this.__preparedStmtOfUpdateAttributes = new UpdateAttributesStatement(__db);
   }

   @Override
   public final void deleteAll() {
      // Fails fast when called from a coroutine that holds a suspending transaction, before a
      // statement is taken from the pool.
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
      this.__db.beginTransaction();

      try {
         // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
         // back.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Runs after the transaction ends on both the success and failure paths, returning the
         // statement to its pool for the next caller.
         this.__preparedStmtOfDeleteAll.release(_stmt);
      }
   }

   @Override
   public final List insertAndReturnIds(List items) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      List _result;
      try {
         _result = this.__insertAdapterOfSuccessRecord.insertAndReturnIdsList(items);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final int deleteByKey(long accepts) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByKey.acquire();
      _stmt.bindLong(1, accepts);
      this.__db.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteByKey.release(_stmt);
      }

      return _result;
   }

   @Override
   public final Record findByAccepts(long accepts) {
      // With a single placeholder the IN test behaves like equality; if several rows match, only
      // the first one the cursor returns is mapped.
      final String _sql = "SELECT * FROM success WHERE accepts IN (?)";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, accepts);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      SuccessRecord _result;
      try {
         // Column indexes are looked up by name once, so the mapping below does not depend on the
         // column order of the table.
         int _cursorIndexOfAccepts = CursorUtil.d(_cursor, "accepts");
         int _cursorIndexOfAdaptive = CursorUtil.d(_cursor, "adaptive");
         int _cursorIndexOfAcrossDevices = CursorUtil.d(_cursor, "across_devices");
         int _cursorIndexOfAcrossStores = CursorUtil.d(_cursor, "across_stores");
         int _cursorIndexOfDecoders = CursorUtil.d(_cursor, "decoders");
         int _cursorIndexOfGrid = CursorUtil.d(_cursor, "grid");
         int _cursorIndexOfHolding = CursorUtil.d(_cursor, "holding");
         int _cursorIndexOfMimeTypes = CursorUtil.d(_cursor, "mime_types");
         int _cursorIndexOfOpacity = CursorUtil.d(_cursor, "opacity");
         int _cursorIndexOfOperational = CursorUtil.d(_cursor, "operational");
         int _cursorIndexOfPartial = CursorUtil.d(_cursor, "partial");
         int _cursorIndexOfAttributes = CursorUtil.d(_cursor, "attributes");
         int _cursorIndexOfAddDeadline = CursorUtil.d(_cursor, "add_deadline");
         // When no row matches, the result stays null instead of an exception being thrown.
         if (_cursor.moveToFirst()) {
            // The first five columns go straight into primitives; only the columns further down
            // are checked for NULL first.
            long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
            long _tmpAdaptive = _cursor.getLong(_cursorIndexOfAdaptive);
            long _tmpAcrossDevices = _cursor.getLong(_cursorIndexOfAcrossDevices);
            double _tmpAcrossStores = _cursor.getDouble(_cursorIndexOfAcrossStores);
            double _tmpDecoders = _cursor.getDouble(_cursorIndexOfDecoders);
            String _tmpGrid;
            // Checking isNull first keeps SQL NULL as a null reference rather than a default value
            // such as 0 or 0.0.
            if (_cursor.isNull(_cursorIndexOfGrid)) {
               _tmpGrid = null;
            } else {
               _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
            }

            Double _tmpHolding;
            if (_cursor.isNull(_cursorIndexOfHolding)) {
               _tmpHolding = null;
            } else {
               _tmpHolding = _cursor.getDouble(_cursorIndexOfHolding);
            }

            Float _tmpMimeTypes;
            if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
               _tmpMimeTypes = null;
            } else {
               _tmpMimeTypes = _cursor.getFloat(_cursorIndexOfMimeTypes);
            }

            Float _tmpOpacity;
            if (_cursor.isNull(_cursorIndexOfOpacity)) {
               _tmpOpacity = null;
            } else {
               _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            }

            Float _tmpOperational;
            if (_cursor.isNull(_cursorIndexOfOperational)) {
               _tmpOperational = null;
            } else {
               _tmpOperational = _cursor.getFloat(_cursorIndexOfOperational);
            }

            Float _tmpPartial;
            if (_cursor.isNull(_cursorIndexOfPartial)) {
               _tmpPartial = null;
            } else {
               _tmpPartial = _cursor.getFloat(_cursorIndexOfPartial);
            }

            // attributes is stored as an integer: 0 maps to false and any other value, for example
            // 1 or 2, maps to true.
            boolean _tmpAttributes = _cursor.getInt(_cursorIndexOfAttributes) != 0;
            String _tmpAddDeadline;
            if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
               _tmpAddDeadline = null;
            } else {
               _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
            }

            // Arguments must stay in the SuccessRecord constructor's parameter order; swapping two
            // columns of the same type, such as accepts and adaptive, would still compile.
            _result = new SuccessRecord(_tmpAccepts, _tmpAdaptive, _tmpAcrossDevices, _tmpAcrossStores, _tmpDecoders, _tmpGrid, _tmpHolding, _tmpMimeTypes, _tmpOpacity, _tmpOperational, _tmpPartial, _tmpAttributes, _tmpAddDeadline);
         } else {
            _result = null;
         }
      } finally {
         // Runs on every path, including an exception during mapping, so the cursor is closed
         // before the method returns or throws.
         _cursor.close();
         _statement.f();
      }

      return _result;
   }

   @Override
   public final List findLimited(int limit) {
      final String _sql = "SELECT * FROM success LIMIT ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)limit);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfAccepts = CursorUtil.d(_cursor, "accepts");
         int _cursorIndexOfAdaptive = CursorUtil.d(_cursor, "adaptive");
         int _cursorIndexOfAcrossDevices = CursorUtil.d(_cursor, "across_devices");
         int _cursorIndexOfAcrossStores = CursorUtil.d(_cursor, "across_stores");
         int _cursorIndexOfDecoders = CursorUtil.d(_cursor, "decoders");
         int _cursorIndexOfGrid = CursorUtil.d(_cursor, "grid");
         int _cursorIndexOfHolding = CursorUtil.d(_cursor, "holding");
         int _cursorIndexOfMimeTypes = CursorUtil.d(_cursor, "mime_types");
         int _cursorIndexOfOpacity = CursorUtil.d(_cursor, "opacity");
         int _cursorIndexOfOperational = CursorUtil.d(_cursor, "operational");
         int _cursorIndexOfPartial = CursorUtil.d(_cursor, "partial");
         int _cursorIndexOfAttributes = CursorUtil.d(_cursor, "attributes");
         int _cursorIndexOfAddDeadline = CursorUtil.d(_cursor, "add_deadline");
         // Pre-sized to the cursor's row count, so adding each mapped row never has to grow the
         // list.
         ArrayList<SuccessRecord> _result = new ArrayList<>(_cursor.getCount());

         // The cursor starts before the first row, so an empty result skips the loop and an empty
         // list, not null, is returned.
         while(_cursor.moveToNext()) {
            SuccessRecord _item;
            long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
            long _tmpAdaptive = _cursor.getLong(_cursorIndexOfAdaptive);
            long _tmpAcrossDevices = _cursor.getLong(_cursorIndexOfAcrossDevices);
            double _tmpAcrossStores = _cursor.getDouble(_cursorIndexOfAcrossStores);
            double _tmpDecoders = _cursor.getDouble(_cursorIndexOfDecoders);
            String _tmpGrid;
            if (_cursor.isNull(_cursorIndexOfGrid)) {
               _tmpGrid = null;
            } else {
               _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
            }

            Double _tmpHolding;
            if (_cursor.isNull(_cursorIndexOfHolding)) {
               _tmpHolding = null;
            } else {
               _tmpHolding = _cursor.getDouble(_cursorIndexOfHolding);
            }

            Float _tmpMimeTypes;
            if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
               _tmpMimeTypes = null;
            } else {
               _tmpMimeTypes = _cursor.getFloat(_cursorIndexOfMimeTypes);
            }

            Float _tmpOpacity;
            if (_cursor.isNull(_cursorIndexOfOpacity)) {
               _tmpOpacity = null;
            } else {
               _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            }

            Float _tmpOperational;
            if (_cursor.isNull(_cursorIndexOfOperational)) {
               _tmpOperational = null;
            } else {
               _tmpOperational = _cursor.getFloat(_cursorIndexOfOperational);
            }

            Float _tmpPartial;
            if (_cursor.isNull(_cursorIndexOfPartial)) {
               _tmpPartial = null;
            } else {
               _tmpPartial = _cursor.getFloat(_cursorIndexOfPartial);
            }

            boolean _tmpAttributes = _cursor.getInt(_cursorIndexOfAttributes) != 0;
            String _tmpAddDeadline;
            if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
               _tmpAddDeadline = null;
            } else {
               _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
            }

            _item = new SuccessRecord(_tmpAccepts, _tmpAdaptive, _tmpAcrossDevices, _tmpAcrossStores, _tmpDecoders, _tmpGrid, _tmpHolding, _tmpMimeTypes, _tmpOpacity, _tmpOperational, _tmpPartial, _tmpAttributes, _tmpAddDeadline);
            _result.add(_item);
         }

         // Returning inside try still runs the finally block, so the cursor is closed before the
         // caller receives the list.
         return _result;
      } finally {
         _cursor.close();
         _statement.f();
      }
   }

   @Override
   public final int deleteByKey_1(long acrossDevices) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByKey_1.acquire();
      _stmt.bindLong(1, acrossDevices);
      this.__db.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteByKey_1.release(_stmt);
      }

      return _result;
   }

   @Override
   public final List findFirstInTransaction(int limit, String path) {
      List _result;
      // No assertNotSuspendingTransaction is needed here because findLimited performs that check
      // itself once the transaction is open.
      this.__db.beginTransaction();

      try {
         _result = findLimited(1);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final int updateAttributes(ArrayList acceptsList) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("UPDATE success SET attributes = ");
      _stringBuilder.append("?");
      _stringBuilder.append(" WHERE accepts in (");
      StringUtil.appendPlaceholders(_stringBuilder, acceptsList.size());
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The SQL text depends on the list size, so it is compiled on each call rather than taken
      // from a pooled statement.
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      int _argIndex = 1;
      // SQLite has no boolean type, so true is bound as 1, the same encoding the read methods
      // decode.
      boolean _tmp = true;
      long _tmpx = _tmp ? 1L : 0L;
      _stmt.bindLong(_argIndex, _tmpx);
      // Id parameters start at index 2 because index 1 holds the new attributes value.
      _argIndex = 2;

      // Elements are read as Long, so a list holding another type fails with ClassCastException
      // here, before the transaction begins.
      for (Long _item : (ArrayList<Long>) acceptsList) {
         // A null id is bound as SQL NULL; NULL never compares equal inside an IN list, so it
         // matches no row.
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.__db.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final long insert(Record record) {
      SuccessRecord item = (SuccessRecord) record;
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long _result;
      try {
         _result = this.__insertAdapterOfSuccessRecord.insertAndReturnId(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final long insertOrReplace(Record record) {
      SuccessRecord item = (SuccessRecord) record;
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      long _result;
      try {
         _result = this.__insertionAdapterOfSuccessRecord.insertAndReturnId(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final Record findNearestInTransaction(String name, long acrossDevices) {
      SuccessRecord _result;
      this.__db.beginTransaction();

      try {
         _result = findNearestByAcrossDevices(acrossDevices);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final Record findFirstByName(String name, int limit) {
      SuccessRecord _result;
      this.__db.beginTransaction();

      try {
         _result = (SuccessRecord)super.findFirstByName(name, limit);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final int deleteByAcceptsList(List acceptsList) {
      this.__db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM success WHERE accepts IN (");
      StringUtil.appendPlaceholders(_stringBuilder, acceptsList.size());
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
      // Unlike updateAttributes, ids start at index 1 because this statement has no SET parameter.
      int _argIndex = 1;

      for (Long _item : (List<Long>) acceptsList) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.__db.beginTransaction();

      int _result;
      try {
         _result = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final List findByAttributesOrdered(int limit) {
      final String _sql = "SELECT * FROM success WHERE attributes = ? ORDER BY across_devices DESC LIMIT ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      // false is bound as 0, which the mapping below reads back as false.
      boolean _tmp = false;
      long _tmpx = _tmp ? 1L : 0L;
      _statement.bindLong(_argIndex, _tmpx);
      _argIndex = 2;
      _statement.bindLong(_argIndex, (long)limit);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfAccepts = CursorUtil.d(_cursor, "accepts");
         int _cursorIndexOfAdaptive = CursorUtil.d(_cursor, "adaptive");
         int _cursorIndexOfAcrossDevices = CursorUtil.d(_cursor, "across_devices");
         int _cursorIndexOfAcrossStores = CursorUtil.d(_cursor, "across_stores");
         int _cursorIndexOfDecoders = CursorUtil.d(_cursor, "decoders");
         int _cursorIndexOfGrid = CursorUtil.d(_cursor, "grid");
         int _cursorIndexOfHolding = CursorUtil.d(_cursor, "holding");
         int _cursorIndexOfMimeTypes = CursorUtil.d(_cursor, "mime_types");
         int _cursorIndexOfOpacity = CursorUtil.d(_cursor, "opacity");
         int _cursorIndexOfOperational = CursorUtil.d(_cursor, "operational");
         int _cursorIndexOfPartial = CursorUtil.d(_cursor, "partial");
         int _cursorIndexOfAttributes = CursorUtil.d(_cursor, "attributes");
         int _cursorIndexOfAddDeadline = CursorUtil.d(_cursor, "add_deadline");
         // Pre-sized to the row count, which LIMIT keeps at or below the limit argument when that
         // argument is non-negative.
         ArrayList<SuccessRecord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            SuccessRecord _item;
            long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
            long _tmpAdaptive = _cursor.getLong(_cursorIndexOfAdaptive);
            long _tmpAcrossDevices = _cursor.getLong(_cursorIndexOfAcrossDevices);
            double _tmpAcrossStores = _cursor.getDouble(_cursorIndexOfAcrossStores);
            double _tmpDecoders = _cursor.getDouble(_cursorIndexOfDecoders);
            String _tmpGrid;
            if (_cursor.isNull(_cursorIndexOfGrid)) {
               _tmpGrid = null;
            } else {
               _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
            }

            Double _tmpHolding;
            if (_cursor.isNull(_cursorIndexOfHolding)) {
               _tmpHolding = null;
            } else {
               _tmpHolding = _cursor.getDouble(_cursorIndexOfHolding);
            }

            Float _tmpMimeTypes;
            if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
               _tmpMimeTypes = null;
            } else {
               _tmpMimeTypes = _cursor.getFloat(_cursorIndexOfMimeTypes);
            }

            Float _tmpOpacity;
            if (_cursor.isNull(_cursorIndexOfOpacity)) {
               _tmpOpacity = null;
            } else {
               _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            }

            Float _tmpOperational;
            if (_cursor.isNull(_cursorIndexOfOperational)) {
               _tmpOperational = null;
            } else {
               _tmpOperational = _cursor.getFloat(_cursorIndexOfOperational);
            }

            Float _tmpPartial;
            if (_cursor.isNull(_cursorIndexOfPartial)) {
               _tmpPartial = null;
            } else {
               _tmpPartial = _cursor.getFloat(_cursorIndexOfPartial);
            }

            boolean _tmpAttributes = _cursor.getInt(_cursorIndexOfAttributes) != 0;
            String _tmpAddDeadline;
            if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
               _tmpAddDeadline = null;
            } else {
               _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
            }

            _item = new SuccessRecord(_tmpAccepts, _tmpAdaptive, _tmpAcrossDevices, _tmpAcrossStores, _tmpDecoders, _tmpGrid, _tmpHolding, _tmpMimeTypes, _tmpOpacity, _tmpOperational, _tmpPartial, _tmpAttributes, _tmpAddDeadline);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.f();
      }
   }

   @Override
   public final int update(SortingEntity sortingEntity) {
      // The cast through Object lets a SortingEntity be handled as a SuccessRecord; an object of
      // another type throws ClassCastException here, before the transaction starts.
      SuccessRecord item = (SuccessRecord) (Object) sortingEntity;
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      int _result;
      try {
         // The adapter runs its UPDATE for this item inside the open transaction, so a failure
         // leaves the row unchanged.
         _result = this.__updateAdapterOfSuccessRecord.handle(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _result;
   }

   @Override
   public final SuccessRecord findNearestByAcrossDevices(long acrossDevices) {
      final String _sql = "SELECT * FROM success ORDER BY ABS(across_devices - ?) ASC LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, acrossDevices);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      SuccessRecord _result;
      try {
         int _cursorIndexOfAccepts = CursorUtil.d(_cursor, "accepts");
         int _cursorIndexOfAdaptive = CursorUtil.d(_cursor, "adaptive");
         int _cursorIndexOfAcrossDevices = CursorUtil.d(_cursor, "across_devices");
         int _cursorIndexOfAcrossStores = CursorUtil.d(_cursor, "across_stores");
         int _cursorIndexOfDecoders = CursorUtil.d(_cursor, "decoders");
         int _cursorIndexOfGrid = CursorUtil.d(_cursor, "grid");
         int _cursorIndexOfHolding = CursorUtil.d(_cursor, "holding");
         int _cursorIndexOfMimeTypes = CursorUtil.d(_cursor, "mime_types");
         int _cursorIndexOfOpacity = CursorUtil.d(_cursor, "opacity");
         int _cursorIndexOfOperational = CursorUtil.d(_cursor, "operational");
         int _cursorIndexOfPartial = CursorUtil.d(_cursor, "partial");
         int _cursorIndexOfAttributes = CursorUtil.d(_cursor, "attributes");
         int _cursorIndexOfAddDeadline = CursorUtil.d(_cursor, "add_deadline");
         // Only the first row is mapped; LIMIT 1 makes it the only row.
         if (_cursor.moveToFirst()) {
            long _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
            long _tmpAdaptive = _cursor.getLong(_cursorIndexOfAdaptive);
            long _tmpAcrossDevices = _cursor.getLong(_cursorIndexOfAcrossDevices);
            double _tmpAcrossStores = _cursor.getDouble(_cursorIndexOfAcrossStores);
            double _tmpDecoders = _cursor.getDouble(_cursorIndexOfDecoders);
            String _tmpGrid;
            if (_cursor.isNull(_cursorIndexOfGrid)) {
               _tmpGrid = null;
            } else {
               _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
            }

            Double _tmpHolding;
            if (_cursor.isNull(_cursorIndexOfHolding)) {
               _tmpHolding = null;
            } else {
               _tmpHolding = _cursor.getDouble(_cursorIndexOfHolding);
            }

            Float _tmpMimeTypes;
            if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
               _tmpMimeTypes = null;
            } else {
               _tmpMimeTypes = _cursor.getFloat(_cursorIndexOfMimeTypes);
            }

            Float _tmpOpacity;
            if (_cursor.isNull(_cursorIndexOfOpacity)) {
               _tmpOpacity = null;
            } else {
               _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            }

            Float _tmpOperational;
            if (_cursor.isNull(_cursorIndexOfOperational)) {
               _tmpOperational = null;
            } else {
               _tmpOperational = _cursor.getFloat(_cursorIndexOfOperational);
            }

            Float _tmpPartial;
            if (_cursor.isNull(_cursorIndexOfPartial)) {
               _tmpPartial = null;
            } else {
               _tmpPartial = _cursor.getFloat(_cursorIndexOfPartial);
            }

            boolean _tmpAttributes = _cursor.getInt(_cursorIndexOfAttributes) != 0;
            String _tmpAddDeadline;
            if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
               _tmpAddDeadline = null;
            } else {
               _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
            }

            _result = new SuccessRecord(_tmpAccepts, _tmpAdaptive, _tmpAcrossDevices, _tmpAcrossStores, _tmpDecoders, _tmpGrid, _tmpHolding, _tmpMimeTypes, _tmpOpacity, _tmpOperational, _tmpPartial, _tmpAttributes, _tmpAddDeadline);
         } else {
            _result = null;
         }
      } finally {
         // Closes the cursor on every path, including when no row was found.
         _cursor.close();
         _statement.f();
      }

      return _result;
   }
}
