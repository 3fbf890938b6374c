/*
 * Event with optional coordinates and geocoded text, a name, and flags for wrong-country and
 * default-position cases.
 */
package com.melretec.sftracker.dvc.apierror

import com.melretec.sftracker.base.event.Event2

data class ApiEngineError(
    val latLng: String?,
    val geocoded: String?,
    val lmName: String,
    val isWrongCountry: Boolean,
    val isDefaultPosition: Boolean
) : Event2
