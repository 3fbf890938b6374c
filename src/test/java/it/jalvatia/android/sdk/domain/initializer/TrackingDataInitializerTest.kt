/*
 * Builds TrackingDataInitializerImpl from factories that each return a proxy labelled with its
 * provider's name, runs initialize, and reads the order of work from one list. The fake
 * TrackerInitializer adds "tracker init", and the fake tracker's register adds each binding's
 * toString. The list therefore holds the init step and then each provider in the order it was
 * registered.
 */
package it.jalvatia.android.sdk.domain.initializer

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.adapter.AdapterCallback
import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import com.melretec.sftracker.base.event.Event2
import it.jalvatia.android.sdk.domain.getter.TrackerAdapterGetter
import it.jalvatia.android.sdk.domain.getter.adapter.AdWordsProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.AdapterProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.AppsFlyerProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.EngageProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.FacebookTrackerFactory
import it.jalvatia.android.sdk.domain.getter.adapter.FirebaseProviderFactory
import it.jalvatia.android.sdk.domain.getter.adapter.LocalyticsProviderFactory
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tracker start-up (A4): the tracker is set up before the providers, which are added in a fixed order. */
class TrackingDataInitializerTest {

    /**
     * Written by both the initializer fake and register, so one list shows the order across the
     * two.
     */
    private val steps = mutableListOf<String>()

    /**
     * A JDK dynamic proxy for interface T: toString returns the given name and every other call
     * returns null, so a proxy carries nothing but its label.
     */
    private inline fun <reified T> provider(name: String): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "toString") name else null
        } as T

    private val tracker = object : Tracker {
        override fun emit(event: Event2) = Unit
        override fun dispatch(event: Event2, dispatchCallback: AdapterCallback.(successfullyOpened: Boolean) -> Unit) = Unit
        // Each binding is logged by its toString, which for the proxies is their name.
        override fun register(binding: TrackerAdapterBinding) { steps += binding.toString() }
    }

    @Test
    fun trackerIsInitializedFirstThenEveryProviderIsAdded() {
        // Arguments are positional. In the expected list, engage, passed sixth, is registered
        // after adwords, and the initializer, passed ninth, runs first, so the order of work is
        // not the order of the arguments.
        TrackingDataInitializerImpl(
            object : LocalyticsProviderFactory { override fun get() = provider<com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2>("localytics") },
            object : FacebookTrackerFactory { override fun get() = provider<com.melretec.sftracker.dvc.adapter.AnalyticsAdapter>("facebook") },
            object : AppsFlyerProviderFactory { override fun get() = provider<com.melretec.sftracker.base.adapter.providers.AnalyticsProvider>("appsflyer") },
            object : AdapterProviderFactory { override fun get() = provider<TrackerAdapterBinding>("adapter") },
            object : FirebaseProviderFactory { override fun get() = provider<com.melretec.sftracker.base.adapter.providers.TrackingProvider>("firebase") },
            object : EngageProviderFactory { override fun get() = provider<com.melretec.sftracker.base.adapter.providers.PageEventProvider>("engage") },
            provider("analytics"),
            object : AdWordsProviderFactory { override fun get() = provider<com.melretec.sftracker.base.adapter.providers.AdwProvider>("adwords") },
            object : TrackerInitializer { override fun initialize() { steps += "tracker init" } },
            provider("tracking"),
            object : TrackerAdapterGetter { override fun get() = tracker }
        ).initialize()

        // Exact list equality means nothing comes before "tracker init" and each of the nine
        // provider proxies is registered exactly once.
        assertEquals(
            listOf("tracker init", "localytics", "facebook", "appsflyer", "adapter", "firebase", "analytics",
                "adwords", "engage", "tracking"),
            steps
        )
    }
}
