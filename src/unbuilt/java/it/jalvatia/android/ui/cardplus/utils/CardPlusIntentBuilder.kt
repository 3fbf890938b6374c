package it.jalvatia.android.ui.cardplus.utils

import android.content.Context
import android.content.Intent
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.cardplustouchpoints.CreateLoyaltyProgramInCardPlus
import com.melretec.sftracker.dvc.cardplustouchpoints.CardplusDiscover
import com.melretec.sftracker.dvc.cardplustouchpoints.OpenCardPlusWithLoyaltyProgram
import com.melretec.sftracker.dvc.session.identifiers.RetailerIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreIdentifier
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.ui.cardplus.CardPlusInstallIntentBuilder
import it.jalvatia.android.ui.cardplus.utils.CardPlusStatusType.STATUS_ADD_CARD_BY_LOYALTY
import it.jalvatia.android.ui.cardplus.utils.CardPlusStatusType.STATUS_ADD_CARD_BY_RETAILER
import it.jalvatia.android.ui.cardplus.utils.CardPlusStatusType.STATUS_CP_NOT_INSTALLED
import it.jalvatia.android.ui.cardplus.utils.CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_LOYALTY
import it.jalvatia.android.ui.cardplus.utils.CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_RETAILER
import it.jalvatia.android.ui.cardplus.utils.CardPlusStatusType.STATUS_SECURITY_EXCEPTION
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.intent.IntentHelper
import java.util.Locale

/**
 * Use CardPlusIntentBuilder to create an Intent for opening a retailer card within the Card+ ecosystem
 *
 *  When CardPlus is not installed you will get an Intent that redirects the user to
 *  download CardPlus
 *
 *  When the user has a loyalty card for the retailer you will get an intent that
 *  opens the card in Card+
 *
 *  When the user has no loyalty card you will get an intent that lets the user
 *  add the card in Card+
 *
 *  This class implements the builder pattern and allows multiple builds
 */
class CardPlusIntentBuilder(
    private val context: Context,
    private val preferences: PreferenceStore,
    private val consentRepository: GdprManager,
    private val urlProvider: CardPlusLinkProvider = CardPlusLinkData(),
    private val tracker: Tracker = TrackerSingleton.instance.claim(),
    private val launcherFactory: () -> CardPlusLauncher = {
        CardPlusLauncher(
            context = context,
            preferences = preferences,
            consentRepository = consentRepository
        )
    },
) {

    // Builder state outlives build(): each field keeps its value until its setter is called again,
    // so a reused builder carries over store and touchpoint.
    private var retailer: Retailer? = null
    private var store: Store? = null
    private var cardPlusInstalled: Boolean? = null
    private var status: CardPlusStatus? = null
    // UnknownSession matches neither identifier in reportTouchpoint, so no touchpoint is reported
    // until one is set.
    private var touchpoint: TrackingOrigin = UnknownSession.instance

    var intent: Intent? = null
        private set

    // Status, retailer and installed flag are required; a missing one throws
    // IllegalStateException. Store and touchpoint are optional. The result goes to intent, which
    // may be null.
    fun build(context: Context): CardPlusIntentBuilder {
        val currentStatus =
            checkNotNull(status) { "build() must be called after set cardPlusEcosystem" }
        val currentRetailer =
            checkNotNull(retailer) { "build() must be called after set retailer" }
        val currentCardPlusInstalled =
            checkNotNull(cardPlusInstalled) { "build() must be called after set isCardPlusInstalled" }

        intent = buildIntent(context, currentStatus, currentRetailer, currentCardPlusInstalled)
        return this
    }

    fun setStatus(cardPlusStatus: CardPlusStatus) = apply { this.status = cardPlusStatus }

    // The flag is passed in, not checked here; build() relies on it when resolving the status.
    fun setCardPlusInstalled(isCardPlusInstalled: Boolean) =
        apply { this.cardPlusInstalled = isCardPlusInstalled }

    fun setTouchpoint(origin: TrackingOrigin) = apply {
        this.touchpoint = origin
    }

    fun setRetailer(retailer: Retailer) = apply { this.retailer = retailer }
    fun setStore(store: Store) = apply { this.store = store }

    /**
     * Builds the proper [Intent] based on current Card Plus status and user context.
     *
     * This method performs three main steps:
     *
     * 1. Resolves the current [CardPlusStatusType] and creates the appropriate [Intent]:
     *    - Install CardPlus if not installed
     *    - Open/add loyalty or retailer program
     *    - Handle security exception
     *
     * 2. Sends one analytics event before creating the intent (skipped when the slug is missing):
     *    - **Install** → CardplusDiscover
     *    - **Open detail (loyalty or retailer)** → OpenCardPlusWithLoyaltyProgram
     *    - **Add card (loyalty or retailer)** → CreateLoyaltyProgramInCardPlus
     *
     * 3. Reports the touchpoint on Card Plus launcher for the open detail and add card cases:
     *    - Only for store or retailer touchpoints
     *    - Skipped in the install and security exception cases
     *
     * @param context Android [Context] used to build the install Intent
     * @param cardPlusStatus Current status of Card Plus and loyalty program
     * @param retailer The retailer for which the intent is built
     * @param cardPlusAvailability Whether Card Plus is currently installed
     * @return The constructed [Intent] or null if unable to create an appropriate Intent
     */
    private fun buildIntent(
        context: Context,
        cardPlusStatus: CardPlusStatus,
        retailer: Retailer,
        cardPlusAvailability: Boolean
    ): Intent? {
        // Status is resolved again here, querying the repository; this also fills loyaltyProgram
        // before the two branches below read it.
        val intentToLaunch = when (cardPlusStatus.resolveStatus(cardPlusAvailability)) {
            STATUS_CP_NOT_INSTALLED -> buildInstallIntent(context, retailer)
            // reportTouchpoint runs even when the builder returned null because the slug was
            // empty.
            STATUS_OPEN_DETAIL_CARD_BY_LOYALTY -> buildOpenDetailIntent(cardPlusStatus.loyaltyProgram?.slug).reportTouchpoint()
            STATUS_OPEN_DETAIL_CARD_BY_RETAILER -> buildOpenDetailIntent(retailer.slug).reportTouchpoint()
            STATUS_ADD_CARD_BY_LOYALTY -> buildAddCardByLoyaltyIntent(cardPlusStatus.loyaltyProgram?.slug).reportTouchpoint()
            STATUS_ADD_CARD_BY_RETAILER -> buildAddCardByRetailerIntent(retailer).reportTouchpoint()
            // No event and no intent; CardPlusStatus has already shown the security error.
            STATUS_SECURITY_EXCEPTION -> null
        }

        return intentToLaunch
    }

    // The discover event is tracked before the install intent is built, even if that build yields
    // null.
    private fun buildInstallIntent(context: Context, retailer: Retailer): Intent? {
        tracker.track(
            CardplusDiscover(
                origin = touchpoint,
                retailerId = retailer.id,
                storeId = store?.id
            )
        )
        return CardPlusInstallIntentBuilder().setContext(context)
            .setOrigin(touchpoint)
            .setDefaults()
            .build()
    }

    private fun buildAddCardByLoyaltyIntent(slug: String?): Intent? {
        // Null or empty slug: no event is tracked and null is returned. The two builders below
        // follow the same rule.
        if (slug.isNullOrEmpty()) return null

        tracker.track(
            CreateLoyaltyProgramInCardPlus(
                origin = touchpoint,
                retailerId = retailer?.id,
                storeId = store?.id
            )
        )
        return buildLoyaltyUrlIntent(slug)
    }

    private fun buildAddCardByRetailerIntent(retailer: Retailer): Intent? {
        val slug = retailer.slug
        if (slug.isEmpty()) return null

        tracker.track(
            CreateLoyaltyProgramInCardPlus(
                origin = touchpoint,
                retailerId = retailer.id,
                storeId = store?.id
            )
        )
        return buildRetailerUrlIntent(slug)
    }

    private fun buildOpenDetailIntent(slug: String?): Intent? {
        if (slug.isNullOrEmpty()) return null

        tracker.track(
            OpenCardPlusWithLoyaltyProgram(
                origin = touchpoint,
                retailerId = retailer?.id,
                storeId = store?.id
            )
        )
        return buildStoreUrlIntent(slug)
    }

    // Touchpoints are matched against the two singleton instances; any other origin reports
    // nothing. Each report makes a new CardPlusLauncher, so its cancel-previous rule only covers
    // sends of that instance.
    private fun Intent?.reportTouchpoint() = apply {
        when (touchpoint) {
            StoreIdentifier.instance -> launcherFactory()
                .onTouchpoint(CardPlusTouchpoint.STORE)

            RetailerIdentifier.instance -> launcherFactory()
                .onTouchpoint(CardPlusTouchpoint.RETAILER)
        }
    }

    private fun buildLoyaltyUrlIntent(slug: String): Intent? {
        // The format takes the slug as its only argument; Locale.US keeps the result independent
        // of the device locale.
        val url = String.format(Locale.US, urlProvider.getLoyaltyUrlFormat(), slug)
        // NEW_TASK with CLEAR_TASK opens the URL in a fresh task; a null intent from viewUriIntent
        // is returned as null.
        return IntentHelper.viewUriIntent(url)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    private fun buildRetailerUrlIntent(slug: String): Intent? {
        val url = String.format(Locale.US, urlProvider.getRetailerUrlFormat(), slug)
        return IntentHelper.viewUriIntent(url)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    private fun buildStoreUrlIntent(slug: String): Intent? {
        val url = String.format(Locale.US, urlProvider.getStoreUrlFormat(), slug)
        return IntentHelper.viewUriIntent(url)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
