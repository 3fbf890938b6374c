/*
 * Reads carrier identity and cell information through a ScanListener. getCarrierInfo splits the
 * network operator code into MCC and MNC and wraps them, with timestamps and the operator name, in
 * a Delivery record, returning null when the operator is unavailable or blank. fetchCellInfo gets
 * cell data in one of two ways: an asynchronous update request on API 29 and later, or the
 * synchronous cell list on older versions. Both results go into one CompletableDeferred, which is
 * then awaited with a timeout. The executor serves the callbacks, and the lazy handler dispatcher
 * is used by the listener extension in this package.
 */
package com.quarador.telephony2

import android.os.Handler
import android.os.Looper
import android.telephony.CellInfo
import com.quarador.cell.mcc.ScanListener
import com.quarador.format.time.format
import com.quarador.permission.check.phone.PermissionChecker
import com.quarador.storage.entity.Delivery
import com.quarador.coroutine.DefaultMarker
import com.quarador.coroutine.ExecutorFactory
import com.quarador.telephony.cell.fallback.ExceptionReporter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ExecutorService

class CarrierInfoProvider(
    val telephony: ScanListener,
    private val isTelephonyEnabled: () -> Boolean,
    hasPermission: PermissionChecker,
    private val looper: Looper
) {

    private val hasPermission: () -> Boolean = hasPermission

    /**
     * The dispatcher bound to looper is built only on the first read of handler.value.
     */
    val handler = lazy {
        Handler(looper).asCoroutineDispatcher()
    }

    val executor: ExecutorService = ExecutorFactory.createExecutor()
    private val isApi29Plus = IsApi29OrNewer
    private val isApi31Plus = IsApi31OrNewer

    fun getCarrierInfo(): Delivery? {
        val networkOperatorResult = runCatching {
            telephony.telephonyManager?.networkOperator
        }
        // Any thrown exception goes to ExceptionReporter, and a failure or a null manager then
        // ends the call with null.
        networkOperatorResult.exceptionOrNull()?.let(ExceptionReporter::handleCancellation)
        val networkOperator = networkOperatorResult.getOrNull() ?: return null

        val networkOperatorNameResult = runCatching {
            telephony.telephonyManager?.networkOperatorName
        }
        networkOperatorNameResult.exceptionOrNull()?.let(ExceptionReporter::handleCancellation)
        val networkOperatorName = networkOperatorNameResult.getOrNull()

        if (!networkOperator.isBlank()) {
            // The operator code is the MCC (first three digits) followed by the MNC
            val mcc = networkOperator.substring(0, 3)
            // For example, the operator code "310260" gives mcc "310" and mnc "260".
            val mnc = networkOperator.substring(3, networkOperator.length)
            val createdAtMs = System.currentTimeMillis()
            val createdAt = System.currentTimeMillis()
            val carrierInfo = createdAtMs.format()
            return Delivery(
                0L,
                "person",
                createdAtMs,
                carrierInfo,
                mcc,
                mnc,
                createdAt,
                false,
                DefaultMarker.DEFAULT,
                networkOperatorName
            )
        }
        return null
    }

    suspend fun fetchCellInfo(): List<CellInfo> {

        if (!isTelephonyEnabled()) {
            return emptyList()
        }

        val responseChannel = CompletableDeferred<List<CellInfo>>()
        when {
            // Results arrive on executor through CellInfoResultCallback. If the request itself
            // throws, the deferred is completed with an empty list, so the await below returns at
            // once instead of running to the timeout.
            isApi29Plus() -> {
                val runCatching = runCatching {
                    telephony.requestCellInfoUpdate(
                        executor,
                        CellInfoResultCallback(responseChannel)
                    )
                }
                runCatching.exceptionOrNull()?.let(ExceptionReporter::handleCancellation)
                if (runCatching.exceptionOrNull() != null) {
                    responseChannel.complete(
                        emptyList()
                    )
                }
            }

            else -> {
                // Older versions read the list synchronously, so the deferred is already complete
                // before the await.
                @Suppress("DEPRECATION")
                responseChannel.complete(telephony.allCellInfo)
            }
        }

        // Falls back to an empty list when no cell info arrives within 18589 ms
        return withTimeoutOrNull(18589L) {
            responseChannel.await()
        } ?: emptyList()

    }
}
