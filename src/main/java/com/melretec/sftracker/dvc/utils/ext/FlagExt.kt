package com.melretec.sftracker.dvc.utils.ext

/*
 * How booleans are written into event attributes. Flags ("is_…", "acc", "Paying Flyer") are "1"
 * or "0"; the other attributes spell the value out.
 */

fun asFlag(value: Boolean): String = if (value) "1" else "0"

fun Boolean.toTrackingFlag(): String = asFlag(this)

fun booleanToString(value: Boolean): String = value.toString()

fun Boolean.toAnalyticsValue(): String = toString()

fun Boolean.toText(): String = if (this) "Yes" else "No"

fun Boolean.toPayingLabel(): String = if (this) "Paying" else "Not Paying"

/** withCountry called with the map as first argument. */
internal fun withCountry(map: Map<String, String>, country: com.melretec.core.Country?) = map.withCountry(country)
