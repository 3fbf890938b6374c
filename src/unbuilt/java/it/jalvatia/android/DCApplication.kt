/*
 * Application class that, on creation, runs a fixed chain of injected initializers for cache,
 * logging, preferences, push, SDK, analytics and position, sets the A/B testing country and
 * registers a process lifecycle observer. Each dependency is a dagger Lazy, so an object is built
 * only when onCreate first calls get() on it, which makes the call order the construction order.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package it.jalvatia.android

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.melretec.core.toCountryCode
import com.melretec.location.country.factory.CountryRegistry
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import it.jalvatia.android.analytics.AnalyticsTracker2
import it.jalvatia.android.sdk.domain.SdkDomainProvider
import it.jalvatia.android.sdk.domain.initializer.CacheInitializer
import it.jalvatia.android.sdk.domain.initializer.PositionInitializer
import it.jalvatia.android.sdk.domain.initializer.PreferencesInitializer
import it.jalvatia.android.sdk.domain.initializer.PushInitializer
import it.jalvatia.android.sdk.domain.initializer.SdkInitializer
import it.jalvatia.android.sdk.domain.initializer.SdkPushInitializer
import it.jalvatia.android.utils.abtesting.firebaseanalytics.AbTestingProvider
import it.jalvatia.android.utils.timber.domain.TimberLogger
import it.jalvatia.android.utils.worker.domain.CancellableWork
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class DCApplication : Hilt_DCApplication() {
    companion object {
        /**
         * canonicalName is null for local and anonymous classes, hence the empty-string fallback.
         */
        private val className: String = DCApplication::class.java.canonicalName ?: ""
        val networkRebootAction = "$className.netteworkReboot"
    }

    /**
     * Fields are filled by the generated Hilt base class during super.onCreate(); reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var timberInitializer: Lazy<TimberLogger>

    @Inject
    lateinit var sdkInitializer: Lazy<SdkDomainProvider>

    @Inject
    lateinit var configInitializer: Lazy<SdkPushInitializer>

    @Inject
    lateinit var appInitializer: Lazy<CacheInitializer>

    @Inject
    lateinit var settingsInitializer: Lazy<SdkInitializer>

    @Inject
    lateinit var cacheInitializer: Lazy<PreferencesInitializer>

    @Inject
    lateinit var featureInitializer: Lazy<PushInitializer>

    @Inject
    lateinit var placeholder: Lazy<Any>

    @Inject
    lateinit var analyticsTracker: Lazy<AnalyticsTracker2>

    @Inject
    lateinit var bootInitializer: Lazy<PositionInitializer>

    @Inject
    lateinit var abTestingAnalytics: Lazy<AbTestingProvider>

    @Inject
    lateinit var lifecycleObserver: Lazy<LifecycleObserver>

    @Inject
    lateinit var countryFactory: Lazy<CountryRegistry>

    @Inject
    lateinit var workCanceller: Lazy<CancellableWork>

    private fun placeholderSetup() {
        // do nothing
    }

    /**
     * Converts the registry's current country to a country code and hands it to the A/B testing
     * provider.
     */
    private fun trackCountry() {
        countryFactory.get().getCurrentCountry().country.let {
            abTestingAnalytics.get().setCountry(it.toCountryCode())
        }
    }

    override fun onCreate() {
        // Must come first so injection has happened before any Lazy field below is read.
        super.onCreate()
        appInitializer.get().initialize()
        timberInitializer.get().initialize()
        cacheInitializer.get().initialize()
        configInitializer.get().initialize()
        sdkInitializer.get().configureWebViewDirectorySuffix()
        placeholderSetup()
        workCanceller.get().cancel()
        analyticsTracker.get().initialize()
        settingsInitializer.get().initialize()
        // only forces creation of the injected instance
        placeholder.get()
        featureInitializer.get().initialize()
        trackCountry()
        // Attaches the observer to the whole process lifecycle rather than to a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver.get())
        bootInitializer.get().initialize()
    }

    override fun attachBaseContext(base: Context) {
        // install needs the attached base context, so it follows the super call.
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
