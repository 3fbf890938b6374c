/*
 * Starts and stops CellRebel measurement as profiling consent changes. The SDK is initialized
 * once, from the constructor. isEnabled becomes true only when the configured key is non-empty and
 * init succeeds; otherwise every consent change is ignored. The measuring flag keeps repeated
 * consent events from restarting or re-stopping the SDK.
 */
package it.jalvatia.android.analytics.cellrebel

import android.content.Context
import com.melretec.resources.LinkSettings
import it.jalvatia.android.utils.gdpr.ConsentObserver
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.hasValue
import it.jalvatia.android.utils.gdpr.isGranted
import unnamed.DefaultLinkSettings

class CellRebelAnalytics(
    private val context: Context,
    private val sdk: CellRebelSdkPort = CellRebelSdkImpl(),
    private val resources: LinkSettings = DefaultLinkSettings(),
) : ConsentObserver {

    private var sdkInitialized: Boolean = false
    private var measuring: Boolean = false

    init {
        initSdk()
    }

    private fun initSdk() {
        val key = resources.cellRebelKey()
        if (key.isNotEmpty()) {
            val result = sdk.initSdk(context, key)
            if (result.isSuccess) {
                sdkInitialized = true
            }
        }
    }

    private fun pauseMeasuring() {
        // User data is cleared even when the stop fails. In that case measuring stays true, so a
        // later revoke retries the stop.
        if (!measuring) return
        val stopResult = sdk.stopMeasuring(context)
        if (stopResult.isSuccess) {
            measuring = false
        }
        sdk.clearUserData(context)
    }

    private fun resumeMeasuring() {
        if (measuring) return
        val result = sdk.startMeasuring(context)
        if (result.isSuccess) {
            measuring = true
        }
    }

    override fun onConsentChanged(
        granted: Boolean,
        consents: Map<ConsentPurpose, Boolean?>,
    ) {
        if (!isEnabled) return
        // Without a profiling value nothing changes, and the overall granted flag is never
        // consulted.
        if (!consents.hasValue(ConsentPurpose.PROFILING)) return
        if (consents.isGranted(ConsentPurpose.PROFILING)) {
            resumeMeasuring()
        } else {
            pauseMeasuring()
        }
    }

    override val isEnabled: Boolean
        get() = sdkInitialized
}
