/*
 * Wires consent handling to the SDK's consent listeners and starts background services once
 * consent is granted. initialize registers ten listeners with GdprConsent, attaches the analytics
 * tracker, then starts consent handling with two callbacks. On grant, the app lifecycle observer,
 * a Bluetooth state receiver and a collector of remote config activations are set up. On revoke,
 * only trackDeviceInfoIfEnabled is called.
 */
package it.jalvatia.android.sdk.domain.initializer

import android.app.Application
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melretec.common.remoteconfig.RemoteConfigActivator
import com.melretec.location.country.factory.CountryRegistry
import it.jalvatia.android.analytics.AnalyticsTracker
import it.jalvatia.android.analytics.atlas.AtlasConsentObserver
import it.jalvatia.android.analytics.streamfully.StreamFullyConsentHandler
import it.jalvatia.android.sdk.domain.getter.AppsFlyerProviderSupplier
import it.jalvatia.android.sdk.domain.getter.CellRebelProviderSupplier
import it.jalvatia.android.sdk.domain.getter.CriteoProviderSupplier
import it.jalvatia.android.sdk.domain.getter.EngageSettingsGetter
import it.jalvatia.android.sdk.domain.getter.FacebookProviderSupplier
import it.jalvatia.android.sdk.domain.getter.FirebaseProviderSupplier
import it.jalvatia.android.sdk.domain.getter.LocalyticsProviderSupplier
import it.jalvatia.android.sdk.domain.getter.SdkGetter
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.utils.DeviceInfoTracker
import it.jalvatia.android.utils.bluetooth.BluetoothStateReceiver
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfoProvider
import it.jalvatia.android.utils.gdpr.GdprConsent
import it.jalvatia.android.utils.lifecycle.AppLifecycleObserver
import kotlinx.coroutines.launch

internal class SdkInitializerImpl(
    private val context: Context,
    private val gdprConsent: GdprConsent,
    private val countryRegistry: CountryRegistry,
    private val appsFlyerProviderSupplier: AppsFlyerProviderSupplier,
    private val facebookProviderSupplier: FacebookProviderSupplier,
    private val localyticsProviderSupplier: LocalyticsProviderSupplier,
    private val engageSettingsGetter: EngageSettingsGetter,
    private val cellRebelProviderSupplier: CellRebelProviderSupplier,
    private val streamFullyConsentHandler: StreamFullyConsentHandler,
    private val sdkGetter: SdkGetter,
    private val criteoProviderSupplier: CriteoProviderSupplier,
    private val firebaseProviderSupplier: FirebaseProviderSupplier,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val analyticsTracker: AnalyticsTracker,
    private val cardPlusConfig: CardPlusConfig,
    private val atlasConsentObserver: AtlasConsentObserver
): SdkInitializer {

    override fun initialize() {
        // Eight listeners come from supplier or getter calls made here; the StreamFully handler
        // and the Atlas observer are passed as injected.
        gdprConsent.addListeners(
            sdkGetter.get(),
            appsFlyerProviderSupplier.get(),
            facebookProviderSupplier.get(),
            localyticsProviderSupplier.get(),
            streamFullyConsentHandler,
            engageSettingsGetter.get(),
            criteoProviderSupplier.get(),
            firebaseProviderSupplier.get(),
            cellRebelProviderSupplier.get(),
            atlasConsentObserver
        )
        gdprConsent.setAnalyticsTracker(analyticsTracker)
        // Listeners and the analytics tracker are already set before this call, which receives the
        // grant and revoke handlers as function references.
        gdprConsent.initialize(::onConsentGranted, ::onConsentRevoked)
    }

    private fun onConsentGranted() {
        // Nothing guards against repeats, so each grant callback runs every registration again:
        // observer, receiver and collector.
        startBackgroundServices(context)
    }

    private fun onConsentRevoked() {
        initDeviceInfo()
    }

    private fun startBackgroundServices(context: Context) {
        // register lifecycle callbacks
        with(context.applicationContext as Application) {
            // AppLifecycleObserver is one shared object, registered both for activity lifecycle
            // callbacks and for component callbacks such as configuration changes and low memory.
            val observer = AppLifecycleObserver
            registerActivityLifecycleCallbacks(observer)
            registerComponentCallbacks(observer)
        }

        registerBluetoothReceiver()

        // track device info on every remote config emission
        CoroutineDispatchers.scope().launch {
            // collect suspends while the flow is active, so this coroutine lives until the flow
            // completes or the shared scope is cancelled; each emission triggers one device info
            // tracking call.
            RemoteConfigActivator.activationFlow().collect {
                DeviceInfoTracker.trackDeviceInfo(countryRegistry, deviceInfoProvider, cardPlusConfig)
            }
        }
    }

    private fun registerBluetoothReceiver() {
        BluetoothStateReceiver().let {
            // checkState runs once with the context before registration; afterwards the receiver
            // gets only broadcasts sent within this app's process, since LocalBroadcastManager
            // never delivers system-wide intents.
            it.checkState(context)
            LocalBroadcastManager.getInstance(context).registerReceiver(it, it.filter)
        }
    }

    private fun initDeviceInfo() {
        DeviceInfoTracker.trackDeviceInfoIfEnabled(deviceInfoProvider)
    }
}
