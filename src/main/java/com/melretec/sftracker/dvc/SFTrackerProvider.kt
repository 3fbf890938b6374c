package com.melretec.sftracker.dvc

import com.melretec.sftracker.base.Tracker

/** The app's access to the tracker set up by [TrackerSingleton.init]. */
object SFTrackerProvider {
    fun get(): Tracker = TrackerSingleton.claim()
}
