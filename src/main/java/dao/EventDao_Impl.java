/*
 * Writes events and attributes with INSERT OR REPLACE inside a transaction, and reads the distinct
 * app ids from the attribute rows. Both insert overloads open their own transaction and share
 * insertAttributes, which compiles one statement and rebinds it for each attribute. If any insert
 * throws, setTransactionSuccessful is skipped and endTransaction rolls back everything written in
 * that call.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.streamfully.internal.model.db.entries.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import event.model.EventAttribute;
import timing.EventType;

/**
 * Writes the rows of the `event` and `attribute` tables for StreamFullyDatabase_Impl.
 */
public final class EventDao_Impl implements ClientDao {
    private final RoomDatabase __db;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<String> loadEvents() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT `value` FROM `attribute` WHERE `attribute_type` = ? AND `key` = ?", 2);
        // The type column holds enum ordinals, so HEADER is matched by its ordinal, the same
        // encoding insertAttributes writes.
        query.bindLong(1, EventType.HEADER.ordinal());
        query.bindString(2, "ai");
        __db.assertNotSuspendingTransaction();
        Cursor cursor = __db.query(query);
        try {
            // Sized from the cursor's row count; an empty table gives an empty list.
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(Event event, List<EventAttribute> attributes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // OR REPLACE: an event whose id is already stored overwrites that row instead of
            // failing.
            SupportSQLiteStatement statement = __db.compileStatement("INSERT OR REPLACE INTO `event` (`id`,`type`,`version`,`timestamp`) VALUES (?,?,?,?)");
            statement.bindString(1, event.getIdentifier());
            statement.bindString(2, event.getName());
            statement.bindString(3, event.getVersion());
            statement.bindLong(4, event.getTimestamp());
            statement.executeInsert();
            insertAttributes(attributes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<EventAttribute> attributes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            insertAttributes(attributes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs inside the caller's transaction. All four parameters are bound again for every
     * attribute, so no earlier value carries over, and an empty list writes nothing.
     */
    private void insertAttributes(List<EventAttribute> attributes) {
        SupportSQLiteStatement statement = __db.compileStatement("INSERT OR REPLACE INTO `attribute` (`event_id`,`attribute_type`,`key`,`value`) VALUES (?,?,?,?)");
        for (EventAttribute attribute : attributes) {
            statement.bindString(1, attribute.getEventId());
            // The ordinal is stored, so reordering EventType's constants would change how existing
            // rows read back in AttributeDao_Impl.
            statement.bindLong(2, attribute.getType().ordinal());
            statement.bindString(3, attribute.getKey());
            statement.bindString(4, attribute.getValue());
            statement.executeInsert();
        }
    }

    public static List<Class<?>> getConverter() {
        return Collections.emptyList();
    }
}
