/*
 * Reads the JSON stored under the GPS accuracy permission modal key and parses it with Gson into
 * FineLocationLandingConfig. An empty value or any exception gives a default-constructed
 * FineLocationLandingConfig.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.FirebaseRemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigSource

/**
 * Builds a new FirebaseRemoteConfigProvider when no source is passed.
 */
class GpsAccuracyPermissionConfigProvider(private val remoteConfigSource: RemoteConfigSource = FirebaseRemoteConfigProvider()) : RemoteConfigProvider<FineLocationLandingConfig>() {

    override fun getConfig(): FineLocationLandingConfig = try {
            with(remoteConfigSource.remoteConfig.getString(GPS_ACCURACY_PERMISSION_MODAL_CONFIGURATION)) {
                if (isEmpty()) FineLocationLandingConfig()
                else Gson().fromJson(this, FineLocationLandingConfig::class.java)
            }
        } catch (e: Exception) {
            // The key here must match the one used in defaultValues. Otherwise the map returns
            // null and the cast throws outside the try.
            defaultValues()[GPS_ACCURACY_PERMISSION_MODAL_CONFIGURATION] as FineLocationLandingConfig
        }

    private companion object {
        private const val GPS_ACCURACY_PERMISSION_MODAL_CONFIGURATION = "gps_accuracy_permission_modal_configuration"
    }

    override fun defaultValues(): Map<String, FineLocationLandingConfig> = mapOf(
        GPS_ACCURACY_PERMISSION_MODAL_CONFIGURATION to FineLocationLandingConfig()
    )
}
