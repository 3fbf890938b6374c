package com.melretec.location.remoteconfig

/**
 * The location feature config, read on each access.
 */
class LocationRemoteConfig(private val provider: LocationRemoteConfigProvider = LocationRemoteConfigProvider()) {
    val remoteConfig: LocationRemoteConfigData get() = provider.getConfig()
}
