/*
 * Supplies a client identifier that stays the same across calls, read from shared preferences when
 * the object is built and then kept in memory. fetch returns the cached value, then tries a legacy
 * value from the migration handler, then falls back to generating a random one. A migrated or
 * generated value is written to preferences and to the cache, so later calls return it. refresh
 * always replaces the identifier with a new random value.
 */
package it.jalvatia.android.utils.viewability

import android.content.SharedPreferences
import com.melretec.core.isValidUUID
import com.melretec.networking.service.mobileuser.userInfo.marketplacemigration.MelmerioMigrationUserInfoHandler
import java.util.UUID

internal class ClientIdRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
    private val melmerioMigrationUserInfoHandler: MelmerioMigrationUserInfoHandler,
    private val getRandomClientId: () -> String = { UUID.randomUUID().toString() }
) : ClientIdRepository {
    // Read once at construction; null when nothing has been stored under the key yet.
    private var cachedClientId: String? = sharedPreferences.getString(CLIENT_ID_KEY, null)

    companion object {
        private const val CLIENT_ID_KEY = "dvc_manhattan.SfAnalyticsClientIdRepositoryKey"
    }

    // The order matters: migration is attempted only when nothing is cached, and a new identifier
    // is generated only when migration yields null.
    override fun fetch(): String {
        // Use local cache before generating a new random client Id
        return cachedClientId
            ?: migrateLegacyClientId()
            ?: generateAndStoreClientId()
    }

    override fun refresh() {
        generateAndStoreClientId()
    }

    private fun generateAndStoreClientId() : String {
        val clientId = getRandomClientId()
        // apply writes in the background, so the cache is set right after to make the next fetch
        // independent of when the write lands.
        sharedPreferences.edit().putString(CLIENT_ID_KEY, clientId).apply()
        cachedClientId = clientId

        return clientId
    }

    private fun discardInvalidCuid(cuid: String): String? {
        return if (!cuid.isValidUUID()) {
            // Remove invalid CUID to prevent retrying the migration
            melmerioMigrationUserInfoHandler.removePreference("cuid")
            null
        } else {
            cuid
        }
    }

    private fun migrateLegacyClientId() : String?
    {
        return melmerioMigrationUserInfoHandler.getClientIdToMigrate()?.run {

            // A null here leaves the run block and the whole function with null, so fetch moves on
            // to generation.
            val migrationResult = discardInvalidCuid(cuid = this)
            if (migrationResult == null) {
                return null
            }

            sharedPreferences.edit().putString(CLIENT_ID_KEY, migrationResult).apply()

            // The legacy value is removed only after it has been copied, so a later instance does
            // not migrate it again.
            melmerioMigrationUserInfoHandler.removePreference("cuid")

            cachedClientId = migrationResult
            migrationResult
        }
    }

}
