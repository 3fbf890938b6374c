package com.melretec.common.remoteconfig

/**
 * Base of a typed feature config read from one Remote Config JSON key. A subclass parses the
 * value in [getConfig] and falls back to its [defaultValues] when the key is empty or broken.
 */
abstract class RemoteConfigProvider<T> {

    /**
     * Fallback values by Remote Config key.
     */
    open fun defaultValues(): Map<String, Any?> = emptyMap()

    abstract fun getConfig(): T

    fun get(): T = getConfig()

    fun value(): T = getConfig()
}
