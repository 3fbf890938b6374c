package com.melmerio.sdk.internal.configuration.entity

/** Why the remote configuration could not be had: the message and the exception handed to the init listeners. */
abstract class RemoteConfigurationError(val message: String, val error: Exception)
