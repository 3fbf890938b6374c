/*
 * Builds a CarrierInfo from a TelephonyManager obtained lazily from contextProvider. SIM-based
 * values pass through filterBySimState, so they are null unless the SIM is READY. Errors while
 * reading them also become null. The network operator name skips both the filter and the error
 * handling.
 */
package it.jalvatia.android.utils.deviceinfo.domain

import android.telephony.TelephonyManager
import it.jalvatia.android.utils.deviceinfo.data.CarrierInfo
import it.jalvatia.android.utils.enviroment.domain.ContextProvider
import java.util.Locale

internal class SimCarrierInfoProvider(private val contextProvider: ContextProvider) : CarrierInfoSource {
    /**
     * Resolved once on first use and then reused by every getter.
     */
    private val telephonyManager: TelephonyManager? by lazy {
        contextProvider.get()
    }

    override fun get(): CarrierInfo {
        // Argument order maps the network operator name to carrierName, the SIM operator code to
        // carrierCode and the SIM operator name to operatorName.
        return CarrierInfo(
            getNetworkOperatorName(),
            getCarrierCode(),
            getSimOperatorName(),
            getCarrierFormatted()
        )
    }

    private fun getSimOperatorName(): String? {
        return try {
            telephonyManager?.simOperatorName?.filterBySimState()
        } catch (e: Throwable) {
            null
        }
    }

    private fun getCarrierCode(): String? {
        return try {
            telephonyManager?.simOperator?.filterBySimState()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Needs the name, MCC and MNC all non-empty, otherwise null; for simOperator "22210" and name
     * "Op" it returns "[222][10] Op".
     */
    private fun getCarrierFormatted(): String? {
        //the sim operator name is available
        val opName = getSimOperatorName()
        if (opName.isNullOrEmpty()) {
            return null
        }

        //the mcc is available
        val mcc = getMcc()
        if (mcc.isNullOrEmpty()) {
            return null
        }

        //the mnc is available
        val mnc = getMnc()
        if (mnc.isNullOrEmpty()) {
            return null
        }

        return String.format(Locale.US, "[%s][%s] %s", mcc, mnc, opName)
    }

    private fun getMcc(): String? = try {
        // The first three characters of the operator code are the MCC; a shorter code throws and
        // is caught as null.
        telephonyManager?.simOperator?.substring(0, 3)?.filterBySimState()
    } catch (e: Throwable) {
        null
    }

    private fun getMnc(): String? = try {
        // Everything after the third character is taken as the MNC.
        telephonyManager?.simOperator?.substring(3)?.filterBySimState()
    } catch (e: Throwable) {
        null
    }

    private fun getNetworkOperatorName(): String? {
        // No SIM-state check here, so this can be non-null even when the SIM is not ready.
        return telephonyManager?.networkOperatorName
    }

    /**
     * Returns this value only when the SIM is in [TelephonyManager.SIM_STATE_READY], null otherwise.
     */
    private fun String.filterBySimState(): String? = if (telephonyManager != null &&
        telephonyManager!!.simState == TelephonyManager.SIM_STATE_READY
    ) this else null

}
