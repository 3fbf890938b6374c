package com.melretec.sftracker.dvc.preferences.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.dvc.preferences.PreferenceCta
import com.melretec.sftracker.dvc.preferences.PreferenceImpression

class MenuPreferencesTracker(private val analytics: AnalyticsProvider3) : PreferencesEventProcessor() {
    /**
     * All values are sent as strings. enable goes through Boolean.toString, so it is always
     * "true" or "false".
     */
    override fun onCtaEvent(event: PreferenceCta) {
        analytics.track(
            Track.MENU_PREFERENCES_CTA,
            mapOf(
                Params.ORIGIN to event.origin.value,
                Params.TYPE to event.type.value,
                Params.ENABLED to event.enable.toString()
            )
        )
    }

    /**
     * The info event carries only origin. TYPE and ENABLED belong to the CTA event alone.
     */
    override fun onInfoEvent(event: PreferenceImpression) {
        analytics.track(
            Track.MENU_PREFERENCES_INFO,
            mapOf(
                Params.ORIGIN to event.origin.value
            )
        )
    }

    companion object {
        private object Track {
            //menu_pref_cta
            const val MENU_PREFERENCES_CTA = "menu_pref_cta"

            //menu_pref_i
            const val MENU_PREFERENCES_INFO = "menu_pref_i"
        }

        /**
         * These keys are the tracked parameter names, so renaming one changes the data that is
         * sent.
         */
        private object Params {
            const val ORIGIN = "origin"       //String
            const val TYPE = "type"         //String, only Track.MENU_PREFERENCES_CTA
            const val ENABLED = "enabled" //String, true or false, only Track.MENU_PREFERENCES_CTA
        }
    }
}
