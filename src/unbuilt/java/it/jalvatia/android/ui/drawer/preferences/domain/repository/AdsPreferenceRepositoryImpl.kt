/*
 * Stores one boolean, whether interstitial ads are enabled, in a Preferences DataStore and exposes
 * it as a flow. Writes go through a DataStore edit transaction. Reads fall back to empty
 * preferences when the data flow throws, so the flag then reads as true, and repeated equal values
 * are dropped.
 */
package it.jalvatia.android.ui.drawer.preferences.domain.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class AdsPreferenceRepositoryImpl(
    private val dataStore: DataStore<Preferences>
) : AdsPreferenceRepository {

    /**
     * Suspends until DataStore has applied and persisted the edit.
     */
    override suspend fun setInterstitialAdsEnabled(enabled: Boolean) {
        dataStore.edit { its -> its[INTERSTITIAL_ADS_KEY] = enabled }
    }

    // Interstitial ads are enabled unless the user turned them off.
    override fun observeInterstitialAdsEnabled(): Flow<Boolean> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs -> prefs[INTERSTITIAL_ADS_KEY] ?: true }
        .distinctUntilChanged()

    companion object {
        // Writers and readers must share this key for a saved value to be seen.
        val INTERSTITIAL_ADS_KEY = booleanPreferencesKey("interstitial_ads_enabled")
    }
}
