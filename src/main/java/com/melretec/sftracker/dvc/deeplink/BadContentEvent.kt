package com.melretec.sftracker.dvc.deeplink

import com.melretec.sftracker.base.event.Event2

/** A deep link whose content could not be opened. */
data class BadContentEvent(val uri: String) : Event2
