/*
 * Fetches the remote configuration for the stored appId and applies it, falling back to a cached
 * configuration when the remote call returns null. fetchConfiguration checks three things in
 * order: the appId, then the advertising id state, then the remote DTO. Any failure sets the SDK
 * status to NOT_INITIALIZED, reports onInitError to every listener and returns a
 * ConfigurationErrorState. On success the DTO is put into the in-memory cache and stored as JSON,
 * and then applyConfiguration runs. applyConfiguration sends a one-time location permission event,
 * moves the status to INITIALIZED_IN_FOREGROUND and, for opted-in users, refreshes installation
 * and network data.
 */
package com.melmerio.engage

import com.google.gson.Gson
import com.melmerio.sdk.internal.configuration.entity.RemoteConfigurationError
import com.melmerio.sdk.model.Configuration

internal class ConfigurationRepositoryImpl(
    private val appSettings: ConfigStore3,
    private val remoteConfigSource: AdvertisingIdLoader,
    private val remoteClient: EngageRemoteApi,
    private val sdkStateHolder: SdkStatusHolder,
    private val configurationHolder: CachedConfigurationProvider,
    private val optInChecker: OptInManager,
    private val analyticsStarter: InstallationSyncManager,
    private val eventTracker: NetworkInfoFetcher,
    private val firstLocationTracker: LocationPermissionChecker,
    private val deviceInfoProvider: DeviceNetworkInfoStore,
) : ConfigurationRepository {

    /**
     * Read from appSettings on first use and kept after that; entries may be null, so each call
     * site uses a safe call.
     */
    private val listeners by lazy { appSettings.sessionKeys }

    fun applyConfiguration(configuration: Configuration) {
        // Uses plain let, not ?.let, so the block also runs when extras is null, because the value
        // is then null as well.
        configuration.extras?.isUpEventTypeDisabled.let {
            if (it != true) { // if is null or false
                // the first location permission event is sent only once
                val wasEventSent = firstLocationTracker.preferences.getBoolean(
                    "was_first_location_permission_streamfully_event_sent",
                    null
                )
                // A stored value of null (never written) or false both lead to sending the event.
                if (wasEventSent != true) {
                    val permissionStatus = firstLocationTracker.backgroundLocationPermission
                    val eventContext = firstLocationTracker.locationAccuracy
                    firstLocationTracker.config.trackEvents(
                        PropertyUpdateEvent(eventContext, null, permissionStatus, null)
                    )
                    // The flag is written only after trackEvents returns, so if trackEvents
                    // throws, the event is tried again on the next apply.
                    firstLocationTracker.preferences.setBoolean(
                        "was_first_location_permission_streamfully_event_sent",
                        true
                    )
                }
            }
        }

        // Listeners get requestOptIn only on the first change into this status, so repeated
        // applies do not notify them again.
        if (sdkStateHolder.sdkStatus != SdkStatus.INITIALIZED_IN_FOREGROUND) {
            sdkStateHolder.sdkStatus = SdkStatus.INITIALIZED_IN_FOREGROUND
            listeners.forEach {
                it?.requestOptIn()
            }
        }

        if (optInChecker.isOptedIn()) {
            analyticsStarter.updateInstallation()
            eventTracker.fetchNetworkInfo()
        }
    }

    override suspend fun fetchConfiguration(): ConfigurationState {
        // if the appId is not set, the configuration cannot be fetched and the fetch fails immediately
        val appId = appSettings.appId ?: return ConfigurationErrorState(MissingAppIdError)

        // the advertising id is the first precondition to have a remote configuration fetch
        val (idError, advertisingId) = when (val advertisingIdState = remoteConfigSource.getAdvertisingIdState()) {
            is ValidAdvertisingId -> null to advertisingIdState.advertisingId
            is AdvertisingIdUnavailable ->
                DeviceNotCompatibleError(advertisingIdState.error ?: "") to null
        }
        // idError is non-null only for AdvertisingIdUnavailable; a null error text is passed on as
        // an empty string.
        if (idError != null) {
            sdkStateHolder.sdkStatus = SdkStatus.NOT_INITIALIZED
            listeners.forEach {
                it?.onInitError(idError.message, idError.error)
            }
            return ConfigurationErrorState(idError)
        }

        // If the resource is not available, and if a configuration was previously set but
        // for a different appId than the one set - the open fails (immediately)
        val (error, fetchedConfiguration) = when (val dto = remoteClient.getConfiguration(appId)) {
            // A null DTO means the remote configuration was not obtained.
            null -> {
                val configuration = configurationHolder.getConfiguration()
                // A cached configuration for the same appId is applied and counts as success, and
                // the cache is left as it is.
                if (configuration != null && configuration.appId == appId) {
                    applyConfiguration(configuration)
                    return ConfigurationReadySuccess
                }

                // The stored JSON is cleared whether the cache was empty or belonged to another
                // appId.
                configurationHolder.preferencesHolder.setString("configuration_json", null)

                // No cache gives ConfigurationNotFoundError. A cache for another appId gives
                // AdvertisingIdMatchError when the advertising id contains the device identifier,
                // ignoring case, for example "ABC-123" and "abc". Otherwise the result is
                // ConfigurationDownloadError.
                val configurationError: RemoteConfigurationError = when {
                    configuration == null -> ConfigurationNotFoundError
                    advertisingId != null && deviceInfoProvider.getNetworkInfo()?.let {
                        advertisingId.contains(it.deviceIdentifier, true)
                    } == true -> AdvertisingIdMatchError
                    else -> ConfigurationDownloadError
                }
                configurationError to null
            }

            else -> null to dto
        }
        if (error != null) {
            sdkStateHolder.sdkStatus = SdkStatus.NOT_INITIALIZED
            listeners.forEach {
                it?.onInitError(error.message, error.error)
            }
            return ConfigurationErrorState(error)
        }

        val store = configurationHolder
        // The !! holds because error is null only in the branch that returned a non-null dto.
        store.cache.configuration = Configuration.fromDto(fetchedConfiguration!!)
        store.cache.loaded = true
        // The raw DTO is serialized, not the mapped Configuration, so the stored JSON keeps the
        // remote shape.
        store.preferencesHolder.setString("configuration_json", Gson().toJson(fetchedConfiguration))
        applyConfiguration(Configuration.fromDto(fetchedConfiguration))
        return ConfigurationReadySuccess
    }
}
