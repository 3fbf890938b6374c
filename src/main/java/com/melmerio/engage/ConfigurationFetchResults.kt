package com.melmerio.engage

import com.melmerio.sdk.internal.configuration.entity.RemoteConfigurationError

/** The configuration was fetched (or the stored one of the same app kept) and applied. */
object ConfigurationReadySuccess : ConfigurationState()

/** No appId was set, so no configuration can be asked for. */
object MissingAppIdError : RemoteConfigurationError(
    "cannot fetch the configuration, the appId is not set",
    IllegalStateException("cannot fetch the configuration, the appId is not set")
)

/** The download failed and no configuration is stored. */
object ConfigurationNotFoundError : RemoteConfigurationError(
    "cannot fetch the configuration and no configuration is stored",
    IllegalStateException("cannot fetch the configuration and no configuration is stored")
)

/** The download failed for the device the stored network info names. */
object AdvertisingIdMatchError : RemoteConfigurationError(
    "cannot fetch the configuration for the current advertising id",
    IllegalStateException("cannot fetch the configuration for the current advertising id")
)

/** The download failed and the stored configuration belongs to another app. */
object ConfigurationDownloadError : RemoteConfigurationError(
    "cannot download the configuration",
    IllegalStateException("cannot download the configuration")
)
