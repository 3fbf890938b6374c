/*
 * Supplies a stable client id from three sources in order: an in-memory cache seeded from shared
 * preferences, then a cuid held by a migration source, then a newly generated UUID. A valid
 * migrated cuid is copied into preferences and removed from the source, and an invalid one is only
 * removed. Either way, migration runs at most once per stored cuid.
 */
package it.jalvatia.android.utils.viewability

import android.content.SharedPreferences
import com.melretec.core.Validator
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.UserIdMigrationSource
import java.util.UUID

class ClientIdRepository(
    private val preferences: SharedPreferences,
    private val userInfoSource: UserIdMigrationSource,
    private val idGenerator: () -> String = { UUID.randomUUID().toString() }
) : ClientIdProvider {

  // Read once at construction. Every later write updates this field together with the preference.
  private var cachedId: String? = preferences.getString(ANALYTICS_CLIENT_ID_REPOSITORY_KEY, null)

  private fun generateAndSaveId(): String {
    val newId = idGenerator.invoke()
    preferences
        .edit()
        .putString(ANALYTICS_CLIENT_ID_REPOSITORY_KEY, newId)
        .apply()
    // apply writes to disk asynchronously, and setting the cache here lets readers see the new id
    // at once.
    cachedId = newId
    return newId
  }

  private fun validateClientId(cuid: String?): String? {
    var clientId = cuid
    // An invalid cuid is removed so that later instances do not try to migrate it again.
    if (!Validator.isValid(clientId)) {
      // As the existing cuid is not valid, remove it in order to not try to read it again in the future
      userInfoSource.remove(CUID_KEY)
      clientId = null
    }
    return clientId
  }

  private fun loadFromUserInfo(): String? {
    val cachedClientId = userInfoSource.cuid
    var newClientId = cachedClientId
    if (newClientId != null) {
      // A null result here makes clientId fall through to generating a new id.
      newClientId = validateClientId(cachedClientId) ?: return null
      preferences.edit().putString(ANALYTICS_CLIENT_ID_REPOSITORY_KEY, newClientId).apply()
      // Delete the cuid from the data source after the migration
      userInfoSource.remove(CUID_KEY)
      cachedId = newClientId
    }
    return newClientId
  }

  override val clientId: String
    get() {
      val id = cachedId ?: loadFromUserInfo() ?: generateAndSaveId()
      return id
    }

  // Replaces the id unconditionally. Because cachedId is then set, this instance never reads a
  // pending cuid afterwards.
  override fun reset() {
    generateAndSaveId()
  }

  private companion object {
    const val ANALYTICS_CLIENT_ID_REPOSITORY_KEY = "dvc_manhattan.SfAnalyticsClientIdRepositoryKey"
    const val CUID_KEY = "cuid"
  }
}
