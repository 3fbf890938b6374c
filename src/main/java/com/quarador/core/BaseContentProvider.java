package com.quarador.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content provider that serves no data: the system creates it when the app's process starts, and its
 * onCreate hands the context to {@link #initialize}, so the SDK starts without a call from the app.
 */
public abstract class BaseContentProvider extends ContentProvider {

    public abstract void initialize(Context context);

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            initialize(context);
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
