/*
 * Adapts the injected display, carrier, connection, ABI and locale sources to the DeviceInfo
 * interface, and reads device, model and OS release straight from Build. Display info is fetched
 * once and shared by the three screen getters. Carrier, connection and locale are queried anew on
 * every call.
 */
package it.jalvatia.android.utils

import android.os.Build
import com.melretec.networkingcore.DeviceInfo
import it.jalvatia.android.screen.domain.DisplayInfoSource
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.deviceinfo.domain.AbiSource
import it.jalvatia.android.utils.deviceinfo.domain.CarrierInfoSource

internal class DeviceInfoProvider(
    private val displayInfoProvider: DisplayInfoSource,
    private val carrierInfoProvider: CarrierInfoSource,
    private val connectionTypeProvider: ConnectionChecker,
    private val abiProvider: AbiSource,
    private val localeProvider: it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
) : DeviceInfo {
    /**
     * Read on the first screen getter; later display changes are not picked up.
     */
    private val displayInfo by lazy {
        displayInfoProvider.get()
    }

    override fun getLocale(): String? {
        // Locale.toString gives forms such as "it_IT"; a null locale yields null.
        return localeProvider.get()?.toString()
    }

    override fun getConnectionType(): String {
        return connectionTypeProvider.get()
    }

    override fun getScreenHeight(): Int? {
        return displayInfo.height
    }

    override fun getDevice(): String? {
        return Build.DEVICE
    }

    override fun getModel(): String? {
        return Build.MODEL
    }

    override fun getScreenDensity(): Float? {
        return displayInfo.density
    }

    override fun getOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    override fun getAbi(): String {
        return abiProvider.get()
    }

    override fun getCarrierName(): String? {
        // Each call asks the carrier source for a full CarrierInfo and keeps only carrierName.
        return carrierInfoProvider.get().carrierName
    }

    override fun getScreenWidth(): Int? {
        return displayInfo.width
    }
}
