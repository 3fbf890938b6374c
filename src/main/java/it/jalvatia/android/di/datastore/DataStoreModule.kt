/*
 * Builds the preferences store at most once per process and returns the cached instance on every
 * later call, so only the Context of the first caller is used to locate the file.
 */
package it.jalvatia.android.di.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * Single, lazily created preferences [DataStore] backed by one file.
 */
object DataStoreModule {

    /**
     * Volatile so the unlocked read below sees a store set by another thread.
     */
    @Volatile
    private var cachedStore: DataStore<Preferences>? = null

    private fun preferencesFilePath(context: Context): File = context.preferencesDataStoreFile(
        "user_preferences_melmeRio"
    )

    fun provideDataStore(context: Context): DataStore<Preferences> {
        // The second check inside the lock stops two racing first callers from each creating a
        // store over the same file.
        return cachedStore ?: synchronized(this) {
            cachedStore ?: run {
                val store = PreferenceDataStoreFactory.create(
                    produceFile = { preferencesFilePath(context) }
                )
                cachedStore = store
                store
            }
        }
    }
}
