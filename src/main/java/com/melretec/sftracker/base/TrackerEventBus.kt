package com.melretec.sftracker.base

import com.melretec.sftracker.base.event.EventBus

/** The name some session trackers give the [EventBus] they publish to. */
typealias TrackerEventBus = EventBus
