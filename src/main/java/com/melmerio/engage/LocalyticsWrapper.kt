/*
 * Adapts the static Localytics API for the rest of the SDK: each method forwards to one or two
 * Localytics calls and then logs a debug line describing the call. Push registration fetches the
 * Firebase messaging token and passes it to Localytics. When no token arrives, it can initialize
 * Firebase and try once more.
 */
package com.melmerio.engage

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.localytics.androidx.Localytics
import com.melmerio.sdk.crm.MessageDismissButtonLocation
import kotlinx.coroutines.tasks.await

internal class LocalyticsWrapper(
    val context: Context,
    val logger: Logger,
    firebaseInstanceIdProvider: () -> FirebaseInstanceId
) {
    fun tagEvent(eventName: String, eventAttributes: Map<String, String>) {
        Localytics.tagEvent(eventName, eventAttributes)
        logger.debug("tagEvent() called with: eventName = [$eventName], eventAttributes = [$eventAttributes]")
    }

    fun tagEvent(eventName: String) {
        Localytics.tagEvent(eventName)
        logger.debug("tagEvent() called with: eventName = [$eventName]")
    }

    fun disableLogging() {
        Localytics.setLoggingEnabled(false)
        logger.debug("setLoggingEnabled() called with: enabled = [false]")
    }

    fun triggerInAppMessage(message: String, params: Map<String, String>) {
        Localytics.triggerInAppMessage(message, params)
        logger.debug("triggerInAppMessage() called with: message = [$message], params = [$params]")
    }

    fun setOptedOut(privacyOptedOut: Boolean) {
        Localytics.setOptedOut(privacyOptedOut)
        logger.debug("setOptedOut(), privacyOptedOut = [$privacyOptedOut]")
    }

    fun tagPushReceivedEvent(data: Map<String, String>) {
        Localytics.tagPushReceivedEvent(data)
        logger.debug("tagPushReceivedEvent() called with: data = [$data]")
    }

    fun setPushRegistrationId(id: String) {
        Localytics.setPushRegistrationId(id)
        logger.debug("setPushRegistrationId() called with: id = [$id]")
    }

    fun setProfileAttribute(key: String, value: String?) {
        // Attributes are written at application scope, the same scope removeProfileAttribute
        // deletes from, so the two calls act on the same attribute.
        Localytics.setProfileAttribute(key, value, Localytics.ProfileScope.APPLICATION)
        logger.debug("setProfileAttribute() called with: key = [$key], value = [$value]")
    }

    fun removeProfileAttribute(attribute: String) {
        Localytics.deleteProfileAttribute(attribute, Localytics.ProfileScope.APPLICATION)
        logger.debug("deleteProfileAttribute() called with: attribute = [$attribute]")
    }

    fun setCustomerId(customerId: String?) {
        // The opt-out flag is always false here, and a null customerId is forwarded as it is.
        Localytics.setCustomerIdWithPrivacyOptedOut(customerId, false)
        logger.debug("setCustomerIdWithPrivacyOptedOut() called with: customerId = [$customerId], privacyOptedOut = [false]")
    }

    fun setMessageDismissButtonLocation(location: MessageDismissButtonLocation) {
        // This when is exhaustive over the SDK's own enum, so any new MessageDismissButtonLocation
        // constant must be mapped here before the code compiles.
        val buttonLocation = when (location) {
            MessageDismissButtonLocation.LEFT -> Localytics.InAppMessageDismissButtonLocation.LEFT
            MessageDismissButtonLocation.RIGHT -> Localytics.InAppMessageDismissButtonLocation.RIGHT
        }
        Localytics.setInAppMessageDismissButtonLocation(buttonLocation)
        logger.debug("setMessageDismissButtonLocation() called with: location = [$location]")
    }

    fun setDataUploadPaused(pause: Boolean) {
        Localytics.pauseDataUploading(pause)
        // Resuming also starts an upload straight away, so data queued while paused is sent.
        // Pausing uploads nothing.
        if (!pause) {
            Localytics.upload()
        }
        logger.debug("pauseDataUploading() called with: pause = [$pause]")
    }

    fun setInAppMessageDismissButtonImage(resources: Resources, drawableId: Int) {
        Localytics.setInAppMessageDismissButtonImage(resources, drawableId)
        logger.debug("setInAppMessageDismissButtonImage() called with: resources = [$resources], drawableId = [$drawableId]")
    }

    /**
     * A null image is forwarded unchanged to Localytics.
     */
    fun setInAppMessageDismissButtonImage(resources: Resources, image: Bitmap?) {
        Localytics.setInAppMessageDismissButtonImage(resources, image)
        logger.debug("setInAppMessageDismissButtonImage() called with: resources = [$resources], image = [$image]")
    }

    /**
     * Any failure while awaiting the token is caught by runCatching and becomes null. With
     * reinitializeOnError true, a null token makes it initialize FirebaseApp and call itself again
     * with false, so at most two fetches happen.
     */
    suspend fun registerPushToken(reinitializeOnError: Boolean) {
        logger.logPushRegistrationId()
        val instanceId: String? = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull()
        logger.debug("firebase token: $instanceId")
        if (instanceId != null) {
            setPushRegistrationId(instanceId)
        } else if (reinitializeOnError) {
            // This runs only on the first failed attempt; the recursive call passes false, which
            // ends the retries.
            FirebaseApp.initializeApp(context)
            registerPushToken(false)
        }
    }
}
