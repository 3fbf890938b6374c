/*
 * Implements the reads and deletes of stored events on the event and attribute tables. getAll runs
 * both SELECTs in one transaction and joins them in memory by event id. The delete methods compile
 * a DELETE on event only, bind its parameters and run it in a transaction, so attributes go only
 * with their event rows. Every method first asserts it is not inside a suspending transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melmerio.streamfully.internal.model.db.entries.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import event.model.EventAttribute;
import event.model.EventGroup;
import timing.EventType;

/**
 * Reads and deletes the rows of the `event` and `attribute` tables for StreamFullyDatabase_Impl.
 */
public final class AttributeDao_Impl implements AttributeDao {
    private final RoomDatabase __db;

    public AttributeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<EventGroup> getAll() {
        __db.assertNotSuspendingTransaction();
        // Both reads share one transaction, so the attribute rows are read against the same state
        // of the tables as the event rows.
        __db.beginTransaction();
        try {
            // Keyed by id and insertion-ordered, so the result keeps the oldest-first order of the
            // query.
            Map<String, Event> events = new LinkedHashMap<>();
            RoomSQLiteQuery eventQuery = RoomSQLiteQuery.acquire("SELECT `id`, `type`, `version`, `timestamp` FROM `event` ORDER BY `timestamp`", 0);
            Cursor cursor = __db.query(eventQuery);
            try {
                while (cursor.moveToNext()) {
                    Event event = new Event(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3));
                    events.put(event.getIdentifier(), event);
                }
            } finally {
                cursor.close();
                eventQuery.release();
            }
            Map<String, List<EventAttribute>> attributes = new LinkedHashMap<>();
            RoomSQLiteQuery attributeQuery = RoomSQLiteQuery.acquire("SELECT `event_id`, `attribute_type`, `key`, `value` FROM `attribute`", 0);
            cursor = __db.query(attributeQuery);
            try {
                // The stored attribute_type is an ordinal, which EventDao_Impl writes, and is
                // mapped back through values(), fetched once; a stored number outside the enum's
                // range throws here.
                EventType[] types = EventType.values();
                while (cursor.moveToNext()) {
                    String eventId = cursor.getString(0);
                    // Groups attributes by event id in one pass: the rows e1, e2, e1 give e1 two
                    // attributes and e2 one.
                    List<EventAttribute> list = attributes.get(eventId);
                    if (list == null) {
                        list = new ArrayList<>();
                        attributes.put(eventId, list);
                    }
                    list.add(new EventAttribute(eventId, types[cursor.getInt(1)], cursor.getString(2), cursor.getString(3)));
                }
            } finally {
                cursor.close();
                attributeQuery.release();
            }
            // Marked successful once both cursors are read; the grouping below needs no database
            // access.
            __db.setTransactionSuccessful();
            List<EventGroup> result = new ArrayList<>(events.size());
            for (Event event : events.values()) {
                // Attributes whose event id has no event row are dropped, and an event with no
                // attributes gets an empty list.
                List<EventAttribute> list = attributes.get(event.getIdentifier());
                result.add(new EventGroup(event, list != null ? list : Collections.<EventAttribute>emptyList()));
            }
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIds(List<String> ids) {
        // An empty list deletes nothing, so it returns before any SQL is built or a transaction is
        // opened.
        if (ids.isEmpty()) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        // One placeholder per id: three ids give IN (?,?,?), bound below at indexes 1 to 3.
        StringBuilder sql = new StringBuilder("DELETE FROM `event` WHERE `id` IN (");
        for (int i = 0; i < ids.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(")");
        SupportSQLiteStatement statement = __db.compileStatement(sql.toString());
        for (int i = 0; i < ids.size(); i++) {
            statement.bindString(i + 1, ids.get(i));
        }
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteOlderThan(long timestamp) {
        __db.assertNotSuspendingTransaction();
        // Strictly less than, so an event whose timestamp equals the cutoff is kept.
        SupportSQLiteStatement statement = __db.compileStatement("DELETE FROM `event` WHERE `timestamp` < ?");
        statement.bindLong(1, timestamp);
        __db.beginTransaction();
        try {
            // executeUpdateDelete gives the number of rows removed, which is returned only after
            // the transaction is marked successful.
            int deleted = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return deleted;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * This DAO declares no type converters.
     */
    public static List<Class<?>> getConverter() {
        return Collections.emptyList();
    }
}
