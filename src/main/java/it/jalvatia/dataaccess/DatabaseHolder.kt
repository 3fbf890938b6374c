/*
 * Holds one process-wide AppRoomDatabase; initDatabase must run first, because reading the
 * lateinit database earlier throws UninitializedPropertyAccessException.
 */
package it.jalvatia.dataaccess

import android.content.Context
import android.content.SharedPreferences

object DatabaseHolder {
    lateinit var database: AppRoomDatabase

    fun initDatabase(context: Context, preferences: SharedPreferences) {
        this.database = AppRoomDatabase.getDatabase(context, preferences)
    }
}
