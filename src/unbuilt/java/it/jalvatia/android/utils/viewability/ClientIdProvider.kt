/*
 * Exposes a client id that can be reset. Its factory lazily builds one shared ClientIdRepository
 * from default shared preferences and the migration prefs.
 */
package it.jalvatia.android.utils.viewability

import android.content.Context
import androidx.preference.PreferenceManager
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.UserIdMigrationPrefs

interface ClientIdProvider {
  val clientId: String

  fun reset()

  companion object Factory {
    private var instance: ClientIdProvider? = null

    /**
     * Get a singleton instance of a ClientId provider
     */
    @Synchronized
    fun getInstance(context: Context): ClientIdProvider =
        instance ?: ClientIdRepository(
            PreferenceManager.getDefaultSharedPreferences(context),
            UserIdMigrationPrefs(context)).also { instance = it }
  }
}
