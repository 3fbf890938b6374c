package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter

/**
 * Builds the Facebook provider the tracker forwards events to.
 */
interface FacebookTrackerFactory {
    fun get(): AnalyticsAdapter
}
