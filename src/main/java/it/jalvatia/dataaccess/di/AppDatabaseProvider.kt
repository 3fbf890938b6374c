/*
 * Opens the app's Room database through AppRoomDatabase.getDatabase, passing it the private
 * SharedPreferences file named by PREF_LOCATION along with the context.
 */
package it.jalvatia.dataaccess.di

import android.content.Context
import it.jalvatia.dataaccess.AppRoomDatabase

object AppDatabaseProvider {
    private const val PREF_LOCATION = "dvc_manhattan.locationPreferences3900"

    fun provideDatabase(context: Context): AppRoomDatabase {
        val preferences =
            context.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE)
        return AppRoomDatabase.getDatabase(context, preferences)
    }
}
