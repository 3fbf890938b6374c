/*
 * Publishes device and carrier details to the tracker singleton. One method sends a full
 * application-created event; the other sends a smaller profile-attribute update, and only when the
 * tracker is initialized.
 */
package it.jalvatia.android.utils

import com.melretec.location.country.factory.CountryRegistry
import com.melretec.sftracker.base.utils.CountryCodeUtils
import com.melretec.sftracker.dvc.TrackerSingleton
import com.melretec.sftracker.dvc.dcapplication.ApplicationCreatedEvent
import com.melretec.sftracker.dvc.dcapplication.ApplicationProfileAttributeUpdate
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.ui.cardplus.utils.CardPlusConfig
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfoProvider

object DeviceInfoTracker {
    fun trackDeviceInfo(
        countryRegistry: CountryRegistry,
        deviceInfoProvider: DeviceInfoProvider,
        cardPlusConfig: CardPlusConfig
    ) {
        val deviceInfo = deviceInfoProvider.get()

        // The event combines the networking client's muid, carrier data, the current country as a
        // locale tag, and whether Card Plus is installed.
        TrackerSingleton.claim().publish(
            ApplicationCreatedEvent(
                NetworkingHolder.getClient().muid(),
                deviceInfo.carrierFormatted,
                CountryCodeUtils.toLocaleTag(countryRegistry.getCurrentCountry().country),
                cardPlusConfig.isCardplusInstalled(),
                deviceInfo.carrierCode,
                deviceInfo.operatorName
            )
        )
    }

    fun trackDeviceInfoIfEnabled(deviceInfoProvider: DeviceInfoProvider) {
            // Device info is read before the initialization check, so the provider is queried even
            // when nothing gets published.
            val deviceInfo = deviceInfoProvider.get()

            val trackerSingleton = TrackerSingleton
            // Returns without publishing when the tracker singleton is not initialized.
            if (!trackerSingleton.isInitialized) return

            // The update carries only the muid, carrier code and operator name.
            trackerSingleton.claim().publish(
                ApplicationProfileAttributeUpdate(
                    NetworkingHolder.getClient().muid(),
                    deviceInfo.carrierCode,
                    deviceInfo.operatorName
                )
            )
    }
}
