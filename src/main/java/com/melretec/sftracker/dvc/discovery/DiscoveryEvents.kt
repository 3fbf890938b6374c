package com.melretec.sftracker.dvc.discovery

import com.melretec.sftracker.base.event.Event2

/** Discovery could not load its content. */
object DiscoveryErrorEvent : Event2

/** Discovery closed by the user. */
object DiscoveryCloseEvent : Event2
