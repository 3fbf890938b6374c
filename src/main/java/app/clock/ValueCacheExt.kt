@file:JvmName("ValueCacheExt")

package app.clock

/** Stores [value] under [key] unless a value is there already; returns the stored one. */
@Suppress("UNCHECKED_CAST")
fun <T> ValueCache.register(key: String, value: T): T = getOrPut(key, value) as T
