package it.jalvatia.android.sdk.domain.getter.adapter

import com.melretec.sftracker.base.adapter.providers.TrackingProvider

/**
 * Builds the Firebase Analytics provider the tracker forwards events to.
 */
interface FirebaseProviderFactory {
    fun get(): TrackingProvider
}
