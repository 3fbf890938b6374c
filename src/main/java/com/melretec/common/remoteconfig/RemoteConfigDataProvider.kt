package com.melretec.common.remoteconfig

/**
 * A [RemoteConfigProvider] whose fallbacks are all of the config type.
 */
abstract class RemoteConfigDataProvider<T> : RemoteConfigProvider<T>() {

    abstract val defaults: Map<String, T>

    override fun defaultValues(): Map<String, Any?> = defaults
}
