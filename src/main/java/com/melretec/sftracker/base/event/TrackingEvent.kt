package com.melretec.sftracker.base.event

/** Same marker as [Event2], under the name some events and processors use. */
typealias TrackingEvent = Event2
