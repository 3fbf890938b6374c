/*
 * Wraps each CellRebel measurement SDK call in runCatching, so a thrown exception comes back as a
 * failed Result instead of propagating. Successful calls are logged through Timber. clearUserData
 * returns nothing to its caller. Its outcome is reported only through the SDK callback, which logs
 * the success flag.
 */
package it.jalvatia.android.analytics.cellrebel

import android.content.Context
import com.cellrebel.sdk.CRMeasurementSDK
import timber.log.Timber

class CellRebelSdkImpl : CellRebelSdkPort {
    /**
     * The Result is a success only when init returns without throwing. Callers rely on it to
     * decide whether the SDK counts as initialized.
     */
    override fun initSdk(context: Context, key: String): Result<Unit> = runCatching {
        CRMeasurementSDK.init(context, key)
    }.onSuccess {
        Timber.i("CellRebelSdk.init")
    }.onFailure {
        "CellRebelSdk.init exception $it"
    }

    override fun startMeasuring(context: Context): Result<Unit> = runCatching {
        CRMeasurementSDK.startMeasuring(context)
    }.onSuccess {
        Timber.i("CellRebelSdk.startMeasuring")
    }.onFailure {
        "CellRebelSdk.startMeasuring exception $it"
    }

    override fun stopMeasuring(context: Context): Result<Unit> = runCatching {
        CRMeasurementSDK.stopMeasuring(context)
    }.onSuccess {
        Timber.i("CellRebelSdk.stopMeasuring")
    }.onFailure {
        "CellRebelSdk.stopMeasuring exception $it"
    }

    /**
     * An exception thrown while starting the clear is swallowed here. The caller gets no result
     * either way.
     */
    override fun clearUserData(context: Context) {
        runCatching {
            CRMeasurementSDK.clearUserData(
                context,
            ) { success ->
                logClearResult(success)
            }
        }.onFailure {
            "CellRebelSdk.clearUserData exception $it"
        }
    }

    private fun logClearResult(success: Boolean) {
        Timber.i("CellRebelSdk.clearUserData completed $success")
    }
}
