/*
 * Runs a prepared Room query against the offer database and turns each result row into a
 * PrxCampaignEntity, returned in cursor order. Column positions are looked up by name once, then
 * each row is read with SQL NULL kept as null for text and nullable numeric columns. The cursor is
 * closed and the query released in a finally block, so one loader serves a single call.
 */
package com.melmerio.engage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OfferListLoader implements Callable<List<PrxCampaignEntity>> {
    public final OfferDao dao;
    public final RoomSQLiteQuery query;

    public OfferListLoader(OfferDao offerDao, RoomSQLiteQuery roomQuery) {
        this.dao = offerDao;
        this.query = roomQuery;
    }

    public List<PrxCampaignEntity> call() {
        OfferDao offerDao = this.dao;
        RoomSQLiteQuery acquire = this.query;
        // The cursor is not copied and no cancellation signal is given, so the query cannot be
        // cancelled once started.
        Cursor cursor = DBUtil.query(offerDao.database, acquire, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent
            // from the result, before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "openingHours");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "publishAt");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "regionType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "trigger");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "triggerTimes");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "unpublishAt");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "oncePerLocation");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "moreThanOnce");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "cooldownSeconds");
            // Sized to the row count to avoid regrowth; an empty result returns an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each text column is checked with isNull first, so SQL NULL becomes Java null
                // instead of depending on getString.
                String string = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                String string2 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string3 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                // The enabled column has no null check and becomes true for any non-zero integer.
                boolean z = cursor.getInt(columnIndexOrThrow4) != 0;
                String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                String string5 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                String string6 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                String string7 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                String string8 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                String string9 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                String string10 = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                String string11 = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                String string12 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                String string13 = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                String string14 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                String string15 = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                Integer valueOf = cursor.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow17));
                // oncePerLocation keeps three states: NULL stays null, 0 gives FALSE, and any
                // other value, such as 2, gives TRUE.
                Boolean bool = valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0);
                Integer valueOf2 = cursor.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow18));
                // Arguments follow the column order above; moreThanOnce gets the same three-state
                // conversion as oncePerLocation, and cooldownSeconds is read as a nullable Long.
                arrayList.add(new PrxCampaignEntity(string, string2, string3, z, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, bool, valueOf2 == null ? null : Boolean.valueOf(valueOf2.intValue() != 0), cursor.isNull(columnIndexOrThrow19) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow19))));
            }
            return arrayList;
        } finally {
            // This runs on success and on exception, so the cursor is always closed. Release hands
            // the RoomSQLiteQuery back to Room, after which it must not be reused.
            cursor.close();
            acquire.release();
        }
    }
}
