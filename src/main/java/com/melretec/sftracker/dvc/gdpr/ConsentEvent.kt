package com.melretec.sftracker.dvc.gdpr

import com.melretec.sftracker.base.event.Event2

/** The user's consent state, as logged with error reports. */
data class ConsentEvent(val consent: String) : Event2
