/*
 * Sends Google Analytics hits through the tracker kept on the PQApplication instance. It sends
 * event hits built from category, action, label and an optional numeric value, and screen-view
 * hits after naming the screen on the tracker.
 */
package it.evsaria.android.manager

import android.content.Context
import com.google.android.gms.analytics.HitBuilders
import it.evsaria.android.PQApplication

class AnalyticsManager {

    companion object {
        /**
         * Custom log function to send an hit to GA
         */
        fun log(context: Context, cat: String, act: String, lbl: String) {
            val application = context.applicationContext
            // The cast throws ClassCastException unless the application object is a PQApplication,
            // so these helpers depend on the app's own Application class.
            val tracker = (application as PQApplication).defaultTracker
            tracker.send(HitBuilders.EventBuilder()
                    .setCategory(cat)
                    .setAction(act)
                    .setLabel(lbl)
                    .build())
        }

        /**
         * Same event as the four-argument log, plus an event value attached with setValue.
         */
        fun log(context: Context, cat: String, act: String, lbl: String, value: Long) {
            val application = context.applicationContext
            val tracker = (application as PQApplication).defaultTracker
            tracker.send(HitBuilders.EventBuilder()
                    .setCategory(cat)
                    .setAction(act)
                    .setLabel(lbl)
                    .setValue(value)
                    .build())
        }

        /**
         * Custom log function to send an hit to GA
         */
        fun logScreen(context: Context, name: String) {
            val application = context.applicationContext
            val tracker = (application as PQApplication).defaultTracker
            // screenName is set on the shared tracker, so it stays attached to later hits from
            // that tracker until it is set again.
            tracker.screenName = name
            tracker.send(HitBuilders.ScreenViewBuilder().build())
        }

    }


}
