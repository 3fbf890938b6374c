package com.melretec.sftracker.dvc.deeplink

import com.melretec.sftracker.base.event.Event2

/**
 * Tracks problems with a deep link URL
 */
data class BadDeepLink(
    val uri: String,
    val connectionType: String,
    val latLng: String?,
    val country: String
) : Event2
