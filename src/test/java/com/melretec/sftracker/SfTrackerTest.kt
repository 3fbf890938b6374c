/*
 * Drives the tracker the way the app does: TrackerSingleton.init, claim, register providers, then
 * emit or track events. Each provider is a small fake that writes a readable line into the shared
 * calls list or its own tagged list, so assertions compare strings. TrackerSingleton is
 * process-wide state, while calls, country and optedOut belong to each test instance. Every test
 * goes through tracker(), which calls init again before registering. NAME_ASCENDING ordering makes
 * the a_ test run first, while the singleton may still be uninitialized.
 */
package com.melretec.sftracker

import com.melretec.core.Country
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.TrackerFacade
import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.adapter.providers.AdapterKey
import com.melretec.sftracker.base.adapter.providers.AdwConfig
import com.melretec.sftracker.base.adapter.providers.AdwProvider
import com.melretec.sftracker.base.adapter.providers.AnalyticsLogger
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.adapter.providers.PageEventProvider
import com.melretec.sftracker.base.adapter.providers.ParamKeys
import com.melretec.sftracker.base.adapter.providers.SignatureProvider
import com.melretec.sftracker.base.adapter.providers.TrackingProvider
import com.melretec.sftracker.base.adapter.providers.TrackingProvider2
import com.melretec.sftracker.device.viewer.FlyerExit
import com.melretec.sftracker.device.viewer.FlyerViewEvent
import com.melretec.sftracker.dvc.DvcConfig
import com.melretec.sftracker.dvc.DvcDevice
import com.melretec.sftracker.dvc.DvcListener
import com.melretec.sftracker.dvc.FlyerType
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.dcapplication.ApplicationCreatedEvent
import com.melretec.sftracker.dvc.adapter.AnalyticsAdapter
import com.melretec.sftracker.dvc.adapter.FacebookEventKeys
import com.melretec.sftracker.dvc.deeplink.BadContentEvent
import com.melretec.sftracker.dvc.discovery.DiscoveryErrorEvent
import com.melretec.sftracker.dvc.gdpr.UserPrivacyChoiceEvent
import com.melretec.sftracker.dvc.infocontacts.InfoContactsSession
import com.melretec.sftracker.dvc.membergetmember.MemberGetMemberEvent
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.HomeIdentifier
import com.melretec.sftracker.dvc.shared.PrivacyAction
import com.melretec.sftracker.dvc.viewability.FlyerImpressionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import java.math.BigDecimal
import java.util.Currency

/**
 * The tracker as the app sets it up: TrackerSingleton.init, then providers registered on the
 * claimed tracker and events emitted to it. The providers are small recording fakes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SfTrackerTest {

    /**
     * Fakes append here in call order; tests compare it as a list when order matters and as a set
     * when it is spread across providers.
     */
    private val calls = mutableListOf<String>()

    /**
     * Read on every getCountry call, so a test can clear it mid-session and later events see no
     * country.
     */
    private var country: Country? = Country.ITA
    /**
     * Returned by Localytics.isOptedOut, letting a test switch the privacy state between emits.
     */
    private var optedOut = false

    private val config = object : DvcConfig {
        override fun getCountry() = country
        override fun getLocationName() = "Milano"
    }
    private val device = object : DvcDevice {
        // The result becomes dc_user_muid in event payloads, e.g. "muid-ITA" for Country.ITA.
        override fun getCountryName(country: Country) = "muid-${country.name}"
    }
    private val listener = object : DvcListener {
        override fun getConnectionType() = "wifi"
    }

    /**
     * init runs before claim on each call, so claim never hits an uninitialized singleton;
     * providers are registered in the order passed.
     */
    private fun tracker(vararg providers: TrackerAdapterBinding): Tracker {
        TrackerSingleton.init(config, device, listener)
        return TrackerSingleton.claim().also { t -> providers.forEach { t.register(it) } }
    }

    private inner class Localytics : AnalyticsProvider2 {
        /**
         * Stores event name and payload only; the numeric value is dropped because no test checks
         * it.
         */
        val tagged = mutableListOf<Pair<String, Map<String, String>>>()
        override fun tagEvent(event: String, payload: Map<String, String>, value: Long) {
            tagged += event to payload
        }
        override fun isOptedOut() = optedOut
        override fun setProfileAttribute(property: String, value: String, whenOptOut: Boolean) {
            // Profile attributes go to the shared calls list as "profile:name=value", so their
            // order can be asserted.
            calls += "profile:$property=$value"
        }
        override fun setCustomerId(customerId: String) {}
        override fun setCustomDimension(dimension: Int, value: String, whenOptOut: Boolean) {}
        override fun setPushRegistrationId(registrationId: String) {}
        override fun tagPushReceived(analytics: Map<String, String>) {}
        override fun triggerInAppMessage(name: String, payload: Map<String, String>) {}
        override fun triggerInAppMessageByName(triggerName: String) {}
    }

    private inner class StreamFully : AnalyticsProvider3 {
        /**
         * The attributes map is printed with its toString, e.g. "{}" for an empty map or
         * "{utmm=home, mgm_type=guest}".
         */
        override fun trackEvent(eventType: String, attributes: MutableMap<String, String>) {
            calls += "streamfully:$eventType$attributes"
        }
    }

    private inner class Firebase : TrackingProvider {
        /**
         * Both methods record the same text, so the tests do not tell trackEvent from logEvent.
         */
        override fun trackEvent(eventName: String) { calls += "firebase:$eventName" }
        override fun logEvent(eventName: String, payload: Map<String, String?>?) { calls += "firebase:$eventName" }
    }

    private inner class Crashlytics : AnalyticsLogger {
        override fun setIntKey(key: String, value: Int) { calls += "key:$key=$value" }
        override fun setStringKey(key: String, value: String) { calls += "key:$key=$value" }
        /**
         * Only the message is kept, which is enough to check the error text the tracker builds.
         */
        override fun recordException(t: Throwable) { calls += "exception:${t.message}" }
    }

    private inner class Pixels : TrackingProvider2 {
        override fun initialize(values: TrackingProvider2.TrackingValues) { calls += "pixel:${values.url}" }
    }

    private inner class Engage : PageEventProvider {
        override val sessionId = object : SignatureProvider {
            // The signature is just "sig-" plus the adapter key, so the recorded st parameter
            // shows which key the tracker asked for.
            override fun computeSignature(adapterKey: AdapterKey, ts: Long) = "sig-$adapterKey"
        }
        /**
         * Records the a and st parameters and, when a callback is given, answers it with this
         * provider and true.
         */
        override fun trackPage(params: Map<String, String>, callback: ((AdapterCallback, Boolean) -> Unit)?) {
            calls += "engage:${params["a"]}:${params["st"]}"
            callback?.invoke(this, true)
        }
    }

    @Test
    fun a_initSetsUpTheTrackerThatClaimReturns() {
        // The claim-before-init check only runs if no earlier test in the process already
        // initialized the singleton.
        if (!TrackerSingleton.isInitialized) {
            val error = runCatching { TrackerSingleton.claim() }.exceptionOrNull()
            assertTrue(error is IllegalStateException)
        }
        TrackerSingleton.init(config, device, listener)
        assertTrue(TrackerSingleton.isInitialized)
        assertTrue(TrackerSingleton.claim() is TrackerFacade)
    }

    @Test
    fun registerBuildsOneDispatcherPerProviderClassAndIgnoresUnknownOnes() {
        val t = tracker(StreamFully(), object : TrackerAdapterBinding {}, StreamFully())
        // Two StreamFully instances were registered, but exactly one line is expected.
        t.emit(DiscoveryErrorEvent)
        // The second StreamFully replaced the first; the unknown binding got no dispatcher.
        assertEquals(listOf("streamfully:error_discovery{}"), calls)
    }

    @Test
    fun emitReachesEveryRegisteredProvider() {
        tracker(Firebase(), StreamFully()).emit(DiscoveryErrorEvent)
        // Compared as a set because the order in which providers receive the event is not
        // asserted.
        assertEquals(setOf("firebase:error_discovery", "streamfully:error_discovery{}"), calls.toSet())
    }

    @Test
    fun sessionEmitsItsImpressionWithPrimaryAndSecondaryOrigin() {
        val localytics = Localytics()
        val session = InfoContactsSession.create(tracker(localytics))
        // The origin comes from the first identifier and the exit method from the second.
        session.update(HomeIdentifier, CloseIdentifier)
        session.emit()
        // restart keeps the origin but resets the exit method, so the second impression reads Home
        // with Unknown.
        session.restart()
        session.emit()
        assertEquals(listOf("Home" to "Close", "Home" to "Unknown"), localytics.tagged.map {
            it.second["Origin"] to it.second["Exit Method"]
        })
        // Both emits use the same event name; only the first is checked.
        assertEquals("Info Contacts Viewed", localytics.tagged[0].first)
    }

    @Test
    fun privacyWrapperAddsTheUserOrDeniedAndNothingWithoutCountry() {
        val localytics = Localytics()
        val session = InfoContactsSession.create(tracker(localytics))
        // Three emits with changing state: normal, opted out, then no country.
        session.emit()
        optedOut = true
        session.emit()
        country = null
        session.emit()
        val users = localytics.tagged.map { it.second["dc_user_muid"] to it.second["dc_user_country"] }
        // Opting out swaps the muid for "denied" while keeping the country locale; with no country
        // both keys are absent, so the map lookups give null.
        assertEquals(listOf("muid-ITA" to "it_IT", "denied" to "it_IT", null to null), users)
    }

    @Test
    fun errorReportsCarryConnectionCountryAndPosition() {
        // A deep link the app cannot handle becomes an error report with context keys set before
        // the exception is recorded.
        tracker(Crashlytics()).emit(BadContentEvent("dvc://nowhere"))
        // Order matters: uri, connection_type from the listener, country in lower case, position
        // from getLocationName, and only then the exception.
        assertEquals(
            listOf(
                "key:uri=dvc://nowhere", "key:connection_type=wifi", "key:country=ita",
                "key:position=Milano", "exception:Unable to handle deepLink BadContent"
            ),
            calls
        )
    }

    @Test
    fun flyerViewFansOutToEachProvidersEventSet() {
        val appsFlyer = object : AnalyticsProvider {
            // The tracker reads event names and payload keys from these settings, so the recorded
            // names come from this provider, e.g. af_flyer_view and af_view.
            override val settings = object : ParamKeys {
                override fun viewEventName() = "af_view"
                override fun flyerViewEventName() = "af_flyer_view"
                override fun flyerIdKey() = "id"
                override fun flyerUniqueKey() = "uid"
                override fun pageKey() = "page"
                override fun countKey() = "count"
                override fun productKey() = "product"
                override fun productTitleKey() = "title"
            }
            override fun trackEvent(eventName: String, eventPayload: Map<String, Any?>?) { calls += "appsflyer:$eventName" }
            override fun updateUninstallToken(token: String) {}
            override fun setUserId(userId: String) {}
        }
        val adwords = object : AdwProvider {
            // appToken is used as the conversion id, giving "adwords:conversion conv".
            override val config = object : AdwConfig { override val appToken = "conv" }
            override fun reportWithConversionId(conversionId: String, label: String, value: String, isRepeatable: Boolean) {
                calls += "adwords:conversion $conversionId"
            }
            override fun reportRemarketingWithConversionId(conversionId: String, parameters: Map<String, Any?>) {
                // The remarketing line records the flyer id parameter, ita_pay_42 for flyer 42 in
                // Italy.
                calls += "adwords:remarketing ${parameters["ADWAppEventParameterNameFlyerID"]}"
            }
            override fun enableAutomatedUsageReporting(conversionId: String) {}
        }
        // isComplete = true with value 2.5 is what adds the Facebook purchase line, "purchase 2.5
        // EUR".
        tracker(Firebase(), facebook, appsFlyer, adwords, Engage()).emit(flyerView(isComplete = true))
        // Engage receives a=fv and a signature computed with the LOGGING adapter key.
        assertEquals(
            setOf(
                "firebase:flyer_open", "firebase:EventFV",
                "facebook:ViewContent:ita_pay_42", "facebook:purchase 2.5 EUR",
                "appsflyer:EventV", "appsflyer:af_flyer_view", "appsflyer:af_view",
                "adwords:remarketing ita_pay_42", "adwords:conversion conv",
                "engage:fv:sig-LOGGING"
            ),
            calls.toSet()
        )
    }

    @Test
    fun productAnalyticsEventsGoToStreamFully() {
        // HomeIdentifier becomes utmm=home, and the second argument becomes mgm_type.
        tracker(StreamFully()).emit(MemberGetMemberEvent(HomeIdentifier, "guest"))
        assertEquals(listOf("streamfully:mgm_c{utmm=home, mgm_type=guest}"), calls)
    }

    @Test
    fun trackingPixelsFireForAdAndFlyerImpressionUrls() {
        // Only the pixel provider is registered, so each recorded line is one pixel URL being
        // fired.
        val t = tracker(Pixels())
        // A flyer view with a url fires that single URL.
        t.emit(flyerView(url = "https://ads.invalid/ad"))
        // An impression event fires each URL in its list, in list order, after the view's URL.
        t.emit(
            FlyerImpressionEvent(
                42, 1, 1, "s", 0f, 0f, "gps", 10, null, null, null, 1000L, null, null, null,
                listOf("https://ads.invalid/p1", "https://ads.invalid/p2"), scope
            )
        )
        assertEquals(
            listOf("pixel:https://ads.invalid/ad", "pixel:https://ads.invalid/p1", "pixel:https://ads.invalid/p2"),
            calls
        )
    }

    @Test
    fun dispatchCallbackIsAnsweredByThePageEventProvider() {
        val engage = Engage()
        var answered: Pair<AdapterCallback, Boolean>? = null
        // track differs from emit by taking a callback, which the page-event provider answers.
        tracker(engage).track(UserPrivacyChoiceEvent(PrivacyAction.PROFILING, "3", null, true, Country.ITA)) { provider, ok ->
            answered = provider to ok
        }
        // The callback receives the Engage instance itself and true, as Engage.trackPage passes
        // them.
        assertEquals(engage to true, answered)
        // The privacy event is sent with a=pr and a signature computed with the PRIVACY key.
        assertEquals(listOf("engage:pr:sig-PRIVACY"), calls)
        // Without a callback the same event still goes out.
        calls.clear()
        // claim returns the tracker set up above, so Engage is still registered for this emit.
        TrackerSingleton.claim().emit(UserPrivacyChoiceEvent(PrivacyAction.PROFILING, "3", null, false, Country.ITA))
        assertFalse(calls.isEmpty())
    }

    @Test
    fun appStartSetsCarrierAndCountryProfileAttributes() {
        // App start sets four profile attributes, in this order, from the country, presence flag
        // and carrier code and name.
        tracker(Localytics()).emit(ApplicationCreatedEvent("m1", null, "it", true, "222", "Carrier"))
        assertEquals(
            listOf("profile:dc_user_country=it", "profile:cp_presence=true", "profile:carrier_code=222", "profile:carrier_name=Carrier"),
            calls
        )
    }

    @Test
    fun addToCartUsesTheProvidersOwnKeys() {
        // FlyerExit with a product id is sent as this provider's add-to-cart event, using its own
        // key names.
        tracker(facebook).emit(FlyerExit(null, "p1", "Pasta", "food", "Brand", 42, "Flyer", true, "food", "shop"))
        // The payload is keyed by cid, ct and cur, which come from FacebookEventKeys; ct is
        // "product" and cur is EUR.
        assertEquals(listOf("facebook:a:cid=p1,ct=product,cur=EUR"), calls)
    }

    /**
     * Declared after the tests but built with the instance, before any test runs; each key is a
     * one-letter name so recorded payloads show which key was used.
     */
    private val facebook = object : AnalyticsAdapter {
        override val adapter = object : FacebookEventKeys {
            override val eventName = "e"; override val labelKey = "l"; override val searchStartedEvent = "s"
            override val addToCartEvent = "a"; override val contentIdKey = "cid"; override val contentTypeKey = "ct"
            override val currencyKey = "cur"; override val nameKey = "n"; override val idKey = "i"; override val typeKey = "t"
        }
        override fun trackEvent(eventName: String) { calls += "facebook:$eventName" }
        override fun recordEvent(eventName: String, payload: Map<String, String>, value: Double?) {
            // Add-to-cart lines list the three payload keys; any other event records only the
            // flyer id parameter.
            calls += if (eventName == "a") "facebook:a:" + listOf("cid", "ct", "cur").joinToString(",") { "$it=${payload[it]}" }
            else "facebook:$eventName:${payload["FBAppEventParameterNameFlierID"]}"
        }
        override fun trackPurchase(revenue: BigDecimal, currency: Currency, payload: Map<String, String>?) {
            calls += "facebook:purchase $revenue $currency"
        }
    }

    /**
     * With Unconfined, coroutine work started by events begins on the calling thread, so its calls
     * are recorded before emit returns and the assertions run.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Builds one flyer view for flyer 42 in Italy; tests change only isComplete and url.
     */
    private fun flyerView(isComplete: Boolean = false, url: String? = null) = FlyerViewEvent(
        flyerId = 42, flyerPremium = true, category = "food", retailer = "shop", categoryId = 1, retailerId = 2,
        flyerPage = 1, flyerType = FlyerType.DEFAULT, country = Country.ITA, latitude = "45.4", longitude = "9.2",
        locationAccuracy = 10f, locationMode = "gps", origin = HomeIdentifier, coroutineScope = scope,
        isComplete = isComplete, value = 2.5, url = url
    )
}
