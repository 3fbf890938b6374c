package com.quarador.analytics

import com.quarador.base.context.holder.AppConfigs

/**
 * The SDK's lookup of its hidden strings and numbers by key. The values come from the [AppConfigs] that
 * CustomerProvider installs at start; a key with no value there fails with [NoSuchElementException] naming it.
 */
object JsonKeys {
    @JvmField
    var defaults: AppConfigs = AppConfigs.DEFAULT

    @JvmStatic
    fun lookup(key: String): String = defaults.strings[key] ?: throw NoSuchElementException(key)

    @JvmStatic
    fun key(key: String): String = lookup(key)

    @JvmStatic
    fun get(key: String): String = lookup(key)

    @JvmStatic
    fun resolve(key: String): Any = lookup(key)

    @JvmStatic
    fun lookupInt(key: Int): Int = defaults.ints[key] ?: throw NoSuchElementException(key.toString())
}
