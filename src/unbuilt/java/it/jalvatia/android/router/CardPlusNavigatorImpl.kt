/*
 * Opens the Card Plus screen for a retailer by asking a CardPlusConfig for an intent and starting
 * it only when one is returned and can be resolved.
 */
package it.jalvatia.android.router

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.ui.cardplus.utils.CardPlusLauncher
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.intent.IntentHelper

/**
 * The intent factory defaults to a CardPlusLauncher built from the same context, preferences and
 * consent manager, so another CardPlusConfig can be passed in its place.
 */
class CardPlusNavigatorImpl internal constructor(
    private val context: Context,
    private val preferences: PreferenceStore,
    private val gdprConsent: GdprManager,
    private val cardPlusIntentFactory: CardPlusConfig = CardPlusLauncher(context, preferences, gdprConsent),
) : CardPlusNavigator {
    override fun openCardPlus(retailer: Retailer, origin: TrackingOrigin) {
            val intent = cardPlusIntentFactory.buildIntent(context, retailer, origin)
            // A null intent means there is nothing to open, so the call ends without doing
            // anything.
            if (intent != null){
                IntentHelper.openIfResolvable(context, intent)
            }
    }
}
