package com.melretec.sftracker.dvc.search

import com.melretec.sftracker.base.event.Event2

/** A search was started. */
object SearchStartedEvent : Event2
