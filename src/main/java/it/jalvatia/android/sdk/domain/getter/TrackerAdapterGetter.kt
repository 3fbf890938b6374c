package it.jalvatia.android.sdk.domain.getter

import com.melretec.sftracker.base.Tracker

/**
 * Gives the tracker the analytics providers are registered on.
 */
interface TrackerAdapterGetter {
    fun get(): Tracker
}
