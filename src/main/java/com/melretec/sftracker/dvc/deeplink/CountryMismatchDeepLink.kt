package com.melretec.sftracker.dvc.deeplink

import com.melretec.sftracker.base.event.Event2

/**
 * Tracks a country mismatch for a deep link
 */
data class CountryMismatchDeepLink(val uri: String) : Event2
