/*
 * Carries one geolocation reading as an event; only connectionType is required, and the processors
 * skip each nullable field that is absent.
 */
package com.melretec.sftracker.dvc.localization

import com.melretec.sftracker.base.event.Event2

data class OnGeolocation(
        val locationTypeMode: String?,
        val reverseGeocode: String?,
        val zipCode: String?,
        val locality: String?,
        val administrativeArea1: String?,
        val administrativeArea2: String?,
        val administrativeArea3: String?,
        val administrativeArea4: String?,
        val connectionType: String,
        val isoCountry: String?,
        val latLng: String?
) : Event2
