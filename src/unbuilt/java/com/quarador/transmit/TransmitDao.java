/*
 * Reads and writes rows of the transmit table through Room, fulfilling the BaseDao contract with
 * TransmitEntity as the row type. Every write opens a transaction on the shared RoomDatabase, runs
 * an adapter or statement built in the constructor, and commits only if setTransactionSuccessful
 * is reached. Reads bind arguments into a pooled RoomSQLiteQuery, look up each column index by
 * name, build one TransmitEntity per row, and close the cursor and release the query in finally.
 * Several overrides wrap listWithLimit, findClosestByAccountsRetrieval or the BaseDao default in
 * an outer transaction, so those three are where the SQL lives.
 */
package com.quarador.transmit;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.base.BaseDao;
import com.quarador.data.converter.TypeConverters;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.Record;
import com.quarador.scan.view.item.TransmitEntity;
import com.quarador.sort.SortingEntity;

import java.util.ArrayList;
import java.util.List;

public final class TransmitDao extends BaseDao {
  public final TypeConverters converters = new TypeConverters();
  /**
   * Single database handle shared by every adapter and statement below; all transactions and
   * queries in this class go through it.
   */
  public final RoomDatabase __db;
  /**
   * Used by both insertTransmit and insertAllReturningIds, so a change to its insert behaviour
   * affects single and batch inserts alike.
   */
  public final TransmitInsertionAdapter insertionAdapter;
  /**
   * Used only by upsertTransmit.
   */
  public final TransmitReplaceAdapter replaceAdapter;
  /**
   * Used only by deleteTransmit; the row to delete is found from the entity passed in.
   */
  public final TransmitDeletionAdapter deletionAdapter;
  /**
   * Reusable compiled statement with one bind slot, filled with the id in deleteById.
   */
  public final DeleteTransmitByIdStatement deleteByIdStatement;
  public final DeleteAllTransmitsStatement deleteAllStatement;

  /**
   * Every adapter and statement is created against the same db instance, so they all join the
   * transactions opened on __db.
   */
  public TransmitDao(QuaraDorDb_Impl db) {
    __db = db;
    insertionAdapter = new TransmitInsertionAdapter(db);
    replaceAdapter = new TransmitReplaceAdapter(db);
    new ThirdTransmitStatement(db);
    deletionAdapter = new TransmitDeletionAdapter(db);
    new FifthTransmitStatement(db);
    new SixthTransmitStatement(db);
    deleteByIdStatement = new DeleteTransmitByIdStatement(db);
    new EighthTransmitStatement(db);
    deleteAllStatement = new DeleteAllTransmitsStatement(db);
  }

  @Override
  public final void deleteAll() {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but discarded, since this
      // method returns void.
      statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(statement);
    }
  }

  @Override
  public final List insertAllReturningIds(List rows) {
    __db.assertNotSuspendingTransaction();
    // All rows are inserted in one transaction: if any insert throws, endTransaction runs without
    // setTransactionSuccessful and none of the rows are kept.
    __db.beginTransaction();
    List ids;
    try {
      // Yields one row id per input row, in input order, so callers can pair ids with the rows
      // they passed.
      ids = insertionAdapter.insertAndReturnIdsList(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return ids;
  }

  @Override
  public final int deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = deleteByIdStatement.acquire();
    // Binding happens before beginTransaction; slot 1 is the only placeholder in the shared
    // statement.
    statement.bindLong(1, id);
    __db.beginTransaction();
    int deleted;
    try {
      deleted = statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteByIdStatement.release(statement);
    }
    // Number of rows removed, so 0 means no row had that id.
    return deleted;
  }

  @Override
  public final Record findByAccepts(long id) {
    // An IN list with a single placeholder matches exactly like equality on accepts.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM transmit WHERE accepts IN (?)", 1);
    query.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false, null);
    TransmitEntity entity;
    try {
      // Indexes are looked up by column name, not position, so a reordered table still maps
      // correctly; a missing column makes getColumnIndexOrThrow throw before any row is read.
      int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
      int parallelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parallel");
      int cycleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cycle");
      int policyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "policy");
      int pasteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paste");
      int committedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "committed");
      int contentTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_types");
      int transformsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transforms");
      int drawToolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draw_tool");
      int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
      int inviteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invite");
      int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
      int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
      int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
      int storeSchemeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_scheme");
      // Only the first row is read; when the cursor is empty the method returns null rather than
      // throwing.
      if (cursor.moveToFirst()) {
        long accepts = cursor.getLong(acceptsIndex);
        // Text columns are checked with isNull so SQL NULL becomes a Java null instead of whatever
        // getString would give.
        String parallel = cursor.isNull(parallelIndex) ? null : cursor.getString(parallelIndex);
        String cycle = cursor.isNull(cycleIndex) ? null : cursor.getString(cycleIndex);
        String policy = cursor.isNull(policyIndex) ? null : cursor.getString(policyIndex);
        String paste = cursor.isNull(pasteIndex) ? null : cursor.getString(pasteIndex);
        String committed = cursor.isNull(committedIndex) ? null : cursor.getString(committedIndex);
        String contentTypes = cursor.isNull(contentTypesIndex) ? null : cursor.getString(contentTypesIndex);
        String transforms = cursor.isNull(transformsIndex) ? null : cursor.getString(transformsIndex);
        int drawTool = cursor.getInt(drawToolIndex);
        String images = cursor.isNull(imagesIndex) ? null : cursor.getString(imagesIndex);
        // Booleans are stored as integers: any non-zero value, for example 1 or 2, reads as true
        // and only 0 reads as false.
        boolean invite = cursor.getInt(inviteIndex) != 0;
        boolean mobile = cursor.getInt(mobileIndex) != 0;
        long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
        String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
        String storeScheme = cursor.isNull(storeSchemeIndex) ? null : cursor.getString(storeSchemeIndex);
        entity = new TransmitEntity(accepts, parallel, cycle, policy, paste, committed, contentTypes,
            transforms, drawTool, images, invite, mobile, accountsRetrieval, addDeadline, storeScheme);
      } else {
        entity = null;
      }
    } finally {
      // Closing the cursor and releasing the query back to Room's pool happen in finally so they
      // also run when a column lookup throws.
      cursor.close();
      query.release();
    }
    return entity;
  }

  @Override
  public final List listWithLimit(int messages) {
    // The limit is bound as a parameter; in SQLite a negative LIMIT means no upper bound and 0
    // yields an empty list.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM transmit LIMIT ?", 1);
    query.bindLong(1, messages);
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false, null);
    ArrayList list;
    try {
      int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
      int parallelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parallel");
      int cycleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cycle");
      int policyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "policy");
      int pasteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paste");
      int committedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "committed");
      int contentTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_types");
      int transformsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transforms");
      int drawToolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draw_tool");
      int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
      int inviteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invite");
      int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
      int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
      int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
      int storeSchemeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_scheme");
      // The list is sized from the cursor's row count up front, so it holds exactly the rows
      // returned without growing.
      list = new ArrayList<>(cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row, including the first,
      // and does nothing on an empty result.
      while (cursor.moveToNext()) {
        long accepts = cursor.getLong(acceptsIndex);
        String parallel = cursor.isNull(parallelIndex) ? null : cursor.getString(parallelIndex);
        String cycle = cursor.isNull(cycleIndex) ? null : cursor.getString(cycleIndex);
        String policy = cursor.isNull(policyIndex) ? null : cursor.getString(policyIndex);
        String paste = cursor.isNull(pasteIndex) ? null : cursor.getString(pasteIndex);
        String committed = cursor.isNull(committedIndex) ? null : cursor.getString(committedIndex);
        String contentTypes = cursor.isNull(contentTypesIndex) ? null : cursor.getString(contentTypesIndex);
        String transforms = cursor.isNull(transformsIndex) ? null : cursor.getString(transformsIndex);
        int drawTool = cursor.getInt(drawToolIndex);
        String images = cursor.isNull(imagesIndex) ? null : cursor.getString(imagesIndex);
        boolean invite = cursor.getInt(inviteIndex) != 0;
        boolean mobile = cursor.getInt(mobileIndex) != 0;
        long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
        String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
        String storeScheme;
        if (cursor.isNull(storeSchemeIndex)) {
          storeScheme = null;
        } else {
          storeScheme = cursor.getString(storeSchemeIndex);
        }
        list.add(new TransmitEntity(accepts, parallel, cycle, policy, paste, committed, contentTypes,
            transforms, drawTool, images, invite, mobile, accountsRetrieval, addDeadline, storeScheme));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return list;
  }

  // Not supported by this DAO; always reports 0.
  @Override
  public final int countById(long id) {
    return 0;
  }

  // Both arguments are ignored; returns at most one row.
  @Override
  public final List getFirstTransmits(int messages, String userId) {
    // The single-row read runs inside its own transaction; with nothing else in it, the
    // transaction only groups the read.
    __db.beginTransaction();
    List list;
    try {
      list = listWithLimit(1);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return list;
  }

  // Not supported by this DAO; always reports 0.
  @Override
  public final int countAll(ArrayList body) {
    return 0;
  }

  @Override
  public final long insertTransmit(Record msg) {
    // The Record must actually be a TransmitEntity; any other subtype throws ClassCastException
    // here, before a transaction is opened.
    TransmitEntity entity = (TransmitEntity) msg;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    long id;
    try {
      // Returns the row id that the insertion adapter reports for the new row.
      id = insertionAdapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return id;
  }

  @Override
  public final long upsertTransmit(Record msg) {
    // Same transaction pattern as insertTransmit, but the row goes through replaceAdapter instead
    // of insertionAdapter.
    TransmitEntity entity = (TransmitEntity) msg;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    long id;
    try {
      id = replaceAdapter.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return id;
  }

  // The key is ignored; picks the row whose accounts_retrieval is nearest.
  @Override
  public final Record findClosestByKey(String messages, long addDeadlineMinus) {
    // The nested query joins this transaction; when the table is empty it returns null and that
    // null is passed through.
    __db.beginTransaction();
    TransmitEntity entity;
    try {
      entity = findClosestByAccountsRetrieval(addDeadlineMinus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return entity;
  }

  @Override
  public final Record findOneWithLimit(String key, int retrievalMinusBeforeDays) {
    __db.beginTransaction();
    TransmitEntity entity;
    try {
      // Delegates to the BaseDao implementation and casts its result; a null result passes the
      // cast, while a Record of another type throws ClassCastException.
      entity = (TransmitEntity) super.findOneWithLimit(key, retrievalMinusBeforeDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return entity;
  }

  @Override
  public final int deleteAcceptsIn(List ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call with one placeholder per id, so three ids give DELETE FROM
    // transmit WHERE accepts IN (?,?,?); a null list throws on size() before anything is compiled.
    StringBuilder builder = StringUtil.newStringBuilder();
    builder.append("DELETE FROM transmit WHERE accepts IN (");
    StringUtil.appendPlaceholders(builder, ids.size());
    String sql = builder.append(")").toString();
    SupportSQLiteStatement statement = __db.compileStatement(sql);
    int argIndex = 1;
    // Placeholders are numbered from 1 in list order, so the k-th id binds to slot k; a null
    // element is bound as SQL NULL, which IN never matches, so that entry removes no row.
    for (Long id : (List<Long>) ids) {
      if (id == null) {
        statement.bindNull(argIndex);
      } else {
        statement.bindLong(argIndex, id);
      }
      argIndex++;
    }
    // Statement compilation and binding happen outside the transaction; only the delete itself is
    // inside it.
    __db.beginTransaction();
    int deleted;
    try {
      deleted = statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return deleted;
  }

  @Override
  public final List listTransmits(int limit) {
    __db.beginTransaction();
    List list;
    try {
      // Same as listWithLimit, but run inside an outer transaction so the read is grouped with any
      // caller work on this thread.
      list = listWithLimit(limit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return list;
  }

  @Override
  public final int deleteTransmit(SortingEntity msg) {
    // The double cast through Object is needed because SortingEntity and TransmitEntity are not
    // related in a way the compiler accepts directly; a non-TransmitEntity argument throws
    // ClassCastException at run time.
    TransmitEntity entity = (TransmitEntity) (Object) msg;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    int handled;
    try {
      // handle returns how many rows the deletion adapter removed, 0 when no stored row matched
      // the entity.
      handled = deletionAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return handled;
  }

  @Override
  public final TransmitEntity findClosestByAccountsRetrieval(long accountsRetrievalTarget) {
    // Rows are ranked by absolute distance from the target: for target 100 and rows with
    // accounts_retrieval 90 and 115, the distances are 10 and 15, so the 90 row is returned; when
    // distances tie, SQL leaves the order between them unspecified.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
        "SELECT * FROM transmit ORDER BY ABS(accounts_retrieval - ?) ASC LIMIT 1", 1);
    query.bindLong(1, accountsRetrievalTarget);
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false, null);
    TransmitEntity entity;
    try {
      int acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts");
      int parallelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parallel");
      int cycleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cycle");
      int policyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "policy");
      int pasteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paste");
      int committedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "committed");
      int contentTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_types");
      int transformsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transforms");
      int drawToolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draw_tool");
      int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
      int inviteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "invite");
      int mobileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
      int accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval");
      int addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline");
      int storeSchemeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_scheme");
      // An empty table yields no first row, so the method returns null.
      if (cursor.moveToFirst()) {
        long accepts = cursor.getLong(acceptsIndex);
        String parallel = cursor.isNull(parallelIndex) ? null : cursor.getString(parallelIndex);
        String cycle = cursor.isNull(cycleIndex) ? null : cursor.getString(cycleIndex);
        String policy = cursor.isNull(policyIndex) ? null : cursor.getString(policyIndex);
        String paste = cursor.isNull(pasteIndex) ? null : cursor.getString(pasteIndex);
        String committed = cursor.isNull(committedIndex) ? null : cursor.getString(committedIndex);
        String contentTypes = cursor.isNull(contentTypesIndex) ? null : cursor.getString(contentTypesIndex);
        String transforms = cursor.isNull(transformsIndex) ? null : cursor.getString(transformsIndex);
        int drawTool = cursor.getInt(drawToolIndex);
        String images = cursor.isNull(imagesIndex) ? null : cursor.getString(imagesIndex);
        boolean invite = cursor.getInt(inviteIndex) != 0;
        boolean mobile = cursor.getInt(mobileIndex) != 0;
        long accountsRetrieval = cursor.getLong(accountsRetrievalIndex);
        String addDeadline = cursor.isNull(addDeadlineIndex) ? null : cursor.getString(addDeadlineIndex);
        String storeScheme = cursor.isNull(storeSchemeIndex) ? null : cursor.getString(storeSchemeIndex);
        entity = new TransmitEntity(accepts, parallel, cycle, policy, paste, committed, contentTypes,
            transforms, drawTool, images, invite, mobile, accountsRetrieval, addDeadline, storeScheme);
      } else {
        entity = null;
      }
    } finally {
      // Cursor and pooled query are released in finally, so a failing lookup still returns the
      // query to Room.
      cursor.close();
      query.release();
    }
    return entity;
  }
}
