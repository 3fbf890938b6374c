/*
 * Records the ad impression in two independent ways: an impression request launched on the
 * services scope, and the impression event on the measurement ad session when one exists. Clearing
 * the view model stops the session and cancels the request if it is still running.
 */
package com.melmerio.sdk.advertising

import androidx.lifecycle.ViewModel
import com.melmerio.engage.EngageServices
import com.melmerio.engage.LogLevel
import com.melmerio.engage.Logger
import com.melmerio.engage.OmidSessionManager
import com.melmerio.engage.TimberLogger
import kotlinx.coroutines.Job
import com.iab.omid.library.doveconviene.adsession.AdEvents
import com.melmerio.engage.sendAdImpression
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AdActivityViewModel(
    private val logger: Logger,
    private val impressionRepository: EngageServices,
    private val sessionManager: OmidSessionManager,
) : ViewModel() {

    /**
     * Kept so that onCleared can cancel a send that has not finished.
     */
    private var impressionJob: Job? = null

    fun loadImpression(impressionUrl: String?) {
        if (impressionUrl == null) {
            (logger as TimberLogger).log("cannot load adv impression because impression url is null", LogLevel.WARN)
            return
        }

        // Launched in the services scope rather than viewModelScope, so only the explicit cancel
        // in onCleared ties it to this view model.
        impressionJob = impressionRepository.scope.launch(Dispatchers.Main) {
            impressionRepository.sendAdImpression(impressionUrl)
        }

        if (sessionManager.adSession == null) {
            (sessionManager.logger as TimberLogger).log("cannot registerImpression because adSession is null", LogLevel.WARN)
        } else {
            (sessionManager.logger as TimberLogger).log("registerImpression() called", LogLevel.DEBUG)
            // The impression event fires right after the launch, without waiting for the request;
            // an IllegalStateException is logged instead of propagating.
            try {
                (sessionManager.adSession?.events?.value as AdEvents?)?.impressionOccurred()
            } catch (e: IllegalStateException) {
                (sessionManager.logger as TimberLogger).timber.e(e)
            }
        }
    }

    override fun onCleared() {
        sessionManager.stopSession()
        impressionJob?.cancel()
        super.onCleared()
    }
}
