/*
 * Turns onboarding tracking events into named analytics calls on an AnalyticsProvider. The
 * inherited process routes each event to one of the three overrides. End and CTA events are always
 * sent, while impressions are sent under a screen-specific name chosen by the type of their
 * origin.
 */
package com.melretec.sftracker.dvc.onboarding.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.onboarding.OnBoardingCta
import com.melretec.sftracker.dvc.onboarding.OnBoardingImpression
import com.melretec.sftracker.dvc.onboarding.Impression
import com.melretec.sftracker.dvc.session.identifiers.DiscoveryFirstFlyerId
import com.melretec.sftracker.dvc.session.identifiers.PreferredRetailersId
import com.melretec.sftracker.dvc.session.identifiers.PromptPushPermissionId
import com.melretec.sftracker.dvc.session.identifiers.SettingsPopupPushId

class OnboardingAnalyticsTracker(
    private val tracker: AnalyticsProvider,
) : OnboardingEventDispatcher() {
    override fun onOnboardingEnd(event: Impression) {
        tracker.track("onboarding_end")
    }

    /**
     * Builds the properties from the origin's idOf and the action's value, then passes the map
     * through dropEmptyValues before tracking.
     */
    override fun onOnboardingCta(event: OnBoardingCta) {
        tracker.track(
            "onboarding_cta",
            mapOf(
                "origin" to event.origin.idOf,
                "action" to event.action.value,
            ).dropEmptyValues(),
        )
    }

    // Only known onboarding screens produce an impression event; other origins are ignored.
    override fun onOnboardingImpression(event: OnBoardingImpression) {
        // Each matched origin type maps to a fixed event name with no properties, unlike the CTA
        // path.
        when (event.origin) {
            is PreferredRetailersId -> tracker.track("onboarding_preferred_retailers_impression")
            is PromptPushPermissionId -> tracker.track("onboarding_prompt_push_permission")
            is SettingsPopupPushId -> tracker.track("onboarding_settings_popup_push_impression")
            is DiscoveryFirstFlyerId -> tracker.track("onboarding_discovery_first_flyer")
        }
    }

    companion object
}
