package com.melretec.sftracker.dvc.deeplink

import com.melretec.sftracker.base.event.Event2

/**
 * Tracks a bad flyer deeplink
 */
data class BadFlyerSpotlight(val flyerId: Int, val deeplink: String) : Event2
