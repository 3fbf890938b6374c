package com.melretec.sftracker.base

/** The app's name for [Tracker]. */
typealias SFTracker = Tracker
