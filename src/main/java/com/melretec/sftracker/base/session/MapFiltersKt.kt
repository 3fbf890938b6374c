/*
 * Turns maps with nullable values into maps with non-null values: dropEmptyValues removes null and
 * empty values, dropNullValues removes only nulls. For example, {a=null, b="", c="x"} gives {c=x}
 * and {b=, c=x}.
 */
package com.melretec.sftracker.base.session

fun dropEmptyValues(map: Map<String, String?>): Map<String, String> =
    map.filterValues { !it.isNullOrEmpty() }.mapValues { it.value as String }

fun dropNullValues(map: Map<String, String?>): Map<String, String> =
    map.filterValues { it != null }.mapValues { it.value as String }

/** The same filters, called on the map. */
@JvmName("dropEmptyValuesOf")
fun Map<String, String?>.dropEmptyValues(): Map<String, String> = dropEmptyValues(this)

/**
 * JvmName is needed because each extension compiles to the same static signature as the top-level
 * function it wraps.
 */
@JvmName("dropNullValuesOf")
fun Map<String, String?>.dropNullValues(): Map<String, String> = dropNullValues(this)
