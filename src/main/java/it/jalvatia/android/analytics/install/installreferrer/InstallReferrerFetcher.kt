/*
 * Reads the Play install referrer once per call. A client is built and connected asynchronously,
 * and its listener hands the referrer string to the callback when setup succeeds. Every exception
 * is swallowed, whether it comes from setup or from inside the callback.
 */
package it.jalvatia.android.analytics.install.installreferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

internal class InstallReferrerFetcher : ReferrerFetcher {

    private class ReferrerStateListener(
        private val client: InstallReferrerClient,
        private val callback: (String) -> Unit
    ) :
        InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            try {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // The callback runs only for an OK response; any other code ends the
                    // connection without calling it.
                    callback(client.installReferrer.installReferrer)
                }
                client.endConnection()
            } catch (e: Exception) {
                // failures are ignored
            }
        }

        /**
         * Disconnects are ignored, and nothing here retries the connection.
         */
        override fun onInstallReferrerServiceDisconnected() = Unit
    }

    private fun requestReferrer(
        context: Context,
        callback: (String) -> Unit
    ) {
        InstallReferrerClient.newBuilder(context)
            .build().let {
                it.startConnection(ReferrerStateListener(it, callback))
            }
    }

    override fun fetchReferrer(context: Context, callback: (String) -> Unit) {
        try {
            requestReferrer(context, callback)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
