/*
 * Implements AppsFlyerSdk by forwarding each call to the AppsFlyerLib singleton. The only logic
 * sits in the anonymized start path. There, start passes a request listener whose first successful
 * response sets the anonymized flag, runs the caller's onAnonymized callback and turns on user
 * anonymization in the SDK.
 */
package it.jalvatia.android.analytics.appsflyer

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerSdkWrapper : AppsFlyerSdk {
    /**
     * Shared by every listener this instance creates. Once it is true, later successful responses
     * do nothing, even from a second start call.
     */
    private var anonymized: Boolean = false

    private fun createRequestListener(onAnonymized: () -> Unit): AppsFlyerRequestListener {
        return object : AppsFlyerRequestListener {
            override fun onSuccess() {
                if (!anonymized) {
                    anonymized = true
                    onAnonymized()
                    // This runs after onAnonymized, so the consent controller's state already
                    // reads START_AND_ANONYMIZE when the SDK is told to anonymize.
                    AppsFlyerLib.getInstance().anonymizeUser(true)
                }
            }

            /**
             * On error the flag stays false, so the callback does not run and a later successful
             * request can still trigger it.
             */
            override fun onError(errorCode: Int, message: String) {
                "Error sending request to server: $message"
            }
        }
    }

    override fun anonymizeUser(anonymize: Boolean) {
        AppsFlyerLib.getInstance().anonymizeUser(anonymize)
    }

    override fun init(devKey: String, listener: AppsFlyerConversionListener?, application: Application) {
        AppsFlyerLib.getInstance().init(devKey, listener, application)
    }

    override fun start(application: Application, devKey: String, onAnonymized: () -> Unit) {
        val requestListener = createRequestListener(onAnonymized)
        AppsFlyerLib.getInstance().start(application, devKey, requestListener)
    }

    override fun start(application: Application) {
        AppsFlyerLib.getInstance().start(application)
    }

    override fun updateUninstallToken(application: Application, token: String) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(application, token)
    }

    override fun logEvent(application: Application, eventName: String, eventPayload: Map<String, Any?>?) {
        AppsFlyerLib.getInstance().logEvent(application, eventName, eventPayload)
    }

    override fun setCustomerUserId(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    override fun enableTcfDataCollection() {
        AppsFlyerLib.getInstance().enableTCFDataCollection(true)
    }
}
