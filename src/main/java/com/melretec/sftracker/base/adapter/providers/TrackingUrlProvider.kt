package com.melretec.sftracker.base.adapter.providers

/** The app's name for [TrackingProvider2]. */
typealias TrackingUrlProvider = TrackingProvider2
