package com.melretec.sftracker.base.adapter

/** Takes provider registrations. */
interface TrackerAdapter {
    fun register(binding: TrackerAdapterBinding)
}
