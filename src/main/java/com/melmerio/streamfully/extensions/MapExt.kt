@file:JvmName("MapExt")

package com.melmerio.streamfully.extensions

import com.google.gson.GsonBuilder

/**
 * Returns a copy of the map with all null value entries removed.
 */
internal fun <K, V> Map<K, V?>.filterNullValues(): Map<K, V> = mapWithoutNullValuesOf( *entries.map { it.toPair() }.toTypedArray() )

/**
 * 2^30, the largest power of two an Int holds.
 */
private const val INT_MAX_POWER_OF_TWO: Int = 1 shl (Int.SIZE_BITS - 2)
private fun mapCapacity(expectedSize: Int): Int = when {
    // We are not coercing the value to a valid one and not throwing an exception. It is up to the caller to
    // properly handle negative values.
    expectedSize < 3 -> expectedSize + 1
    // Adds a third for load-factor headroom. For example, 9 expected entries give a capacity of
    // 12.
    expectedSize < INT_MAX_POWER_OF_TWO -> expectedSize + expectedSize / 3
    else -> Int.MAX_VALUE // any large value
}

fun <K, V> mapWithoutNullValuesOf(vararg pairs: Pair<K, V?>): Map<K, V> {
    return if (pairs.isNotEmpty()) {
        // Sized from every pair before filtering, so it may be larger than the filtered result
        // needs.
        val destination = LinkedHashMap<K, V>(mapCapacity(pairs.size))
        // Pairs with a null key are dropped as well as pairs with a null value.
        val nonNullPairs = pairs.filter { it.first != null && it.second != null }
        destination.putAll(nonNullPairs.map { it.first!! to it.second!! })
        destination
    } else emptyMap()
}

/**
 * Encodes a Map object to a Base64 String.
 */
internal fun Map<String, String>?.streamFullyEncoded(): String {
    // A null map encodes as the JSON "{}".
    val map = this ?: emptyMap()
    val json = GsonBuilder()
        .disableHtmlEscaping()
        .create()
        .toJson(map)

    return json.streamFullyEncoded()
}
