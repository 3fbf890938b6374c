package com.melretec.sftracker.dvc.deeplink

import com.melretec.sftracker.base.event.Event2

/**
 * Tracks failures for smart deeplinks based on user location
 */
data class SmartDeeplinkFail(
    val latitude: String?,
    val longitude: String?,
    val uri: String
) : Event2
