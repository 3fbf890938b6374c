package it.jalvatia.android.ui.drawer.legal.viewmodel

import androidx.lifecycle.ViewModel
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.infocontacts.InfoContactsSession
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.utils.remoteconfig.UrlRemoteConfigData

/**
 * ViewModel responsible for handling tracking
 * events related to the "Info & Contacts" screen.
 *
 * This class wraps the tracking session logic and exposes
 * the remote configuration to the UI layer.
 *
 * @property remoteConfig provider used to retrieve remote configuration values
 * @property infoContact tracking session used to send analytics events
 */
class InfoContactViewModel(

    private val remoteConfig: RemoteConfigProvider<UrlRemoteConfigData>,
    private val infoContact: InfoContactsSession

): ViewModel(), ScreenTracker {

   // Internal tracker used to manage the lifecycle of the tracking session
    private val tracker = SessionTracker(infoContact)

    /**
     * Sends the first identifier event straight to the session, bypassing SessionTracker. start()
     * and stop() below go through the tracker instead.
     */
    fun startTracking() = infoContact.sendFirstIdentifier()


    /**
     * Sends the second identifier event directly on the session.
     */
    fun pauseTracking() = infoContact.sendSecondIdentifier()

    /**
     * Sends the third identifier event directly on the session.
     */
    fun resumeTracking() = infoContact.sendThirdIdentifier()

    /**
     * Exposes remote configuration values to the UI layer.
     */
    fun getRemoteConfig() = remoteConfig.getConfig()

    /**
     * Starts the tracking session lifecycle.
     */
    override fun start() = tracker.start()

    /**
     * Stops the tracking session lifecycle.
     */
    override fun stop() = tracker.stop()

    /**
     * Forwards the tracking origin to the session tracker.
     *
     * @param source origin of the screen visit
     */
    override fun setSource(source: TrackingOrigin) = tracker.setSource(source)

}
