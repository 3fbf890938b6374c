/*
 * Supplies a Firebase tracking provider by building a new FirebaseEventTracker on every get()
 * call, so the context must be an Application.
 */
package it.jalvatia.android.sdk.domain.getter.adapter

import android.app.Application
import android.content.Context
import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import it.jalvatia.android.analytics.firebase.FirebaseEventTracker

class FirebaseProviderAdapter(
    private val context: Context,
): FirebaseProviderFactory {

    override fun get(): TrackingProvider {
        return FirebaseEventTracker(context as Application)
    }
}
