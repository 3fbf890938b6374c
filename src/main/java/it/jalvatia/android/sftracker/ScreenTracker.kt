package it.jalvatia.android.sftracker

import com.melretec.core.sftracker.TrackingOrigin

/**
 * A screen's tracking session: started when the screen shows, stopped (and sent) when it hides;
 * the source says where the user came from.
 */
interface ScreenTracker {

    fun start()

    fun stop()

    fun setSource(source: TrackingOrigin)
}
