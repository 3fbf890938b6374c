/*
 * Handles Firebase push callbacks by forwarding new tokens and received payloads to Localytics. If
 * a call fails, it starts the LocalyticsManager and retries once. A received payload that carries
 * "ll" is stored, then a notification is built from it and posted. onMessageReceived returns
 * whether a notification was posted. Koin lookups go through KoinAccess.
 */
package com.melmerio.engage

import android.app.Notification
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class PushMessageHandler(
    private val logger: Logger,
    private val localyticsWrapper: LocalyticsWrapper,
    private val localyticsManagerInitializer: LocalyticsManager,
    private val pushDataStore: LocalyticsPushHandler,
    private val notificationChannels: PushNotificationBuilder2,
    private val notificationIcons: NotificationPoster
) : KoinComponent {

    fun onNewToken(token: String) {
        logger.debug("onNewToken() called with: token = [$token]")
        // The first attempt assumes Localytics is ready. If it throws, recoverCatching starts the
        // manager and retries once. A second failure is only logged and gives false, so no
        // exception leaves this method.
        val result = runCatching {
            logger.log("onNewToken, try to updatePushRegistrationId on Localytics", LogLevel.DEBUG)
            localyticsWrapper.setPushRegistrationId(token)
            true
        }.recoverCatching {
            logger.warn("Localytics not initialized, try to recover")
            localyticsManagerInitializer.start()
            logger.log("onNewToken, try to updatePushRegistrationId on Localytics", LogLevel.DEBUG)
            localyticsWrapper.setPushRegistrationId(token)
            true
        }.onFailure {
            logger.logFormatted(it.message.orEmpty())
        }.getOrDefault(false)

        logger.debug("onNewToken success=$result")
    }

    fun logNotificationData(data: Map<String, String>) {
        for ((key: String, value: String) in data) {
            logger.debug("Localytics notification data key=[$key] value=[$value]")
        }
    }

    fun onMessageReceived(message: RemoteMessage): Boolean {
        logger.debug("onMessageReceived called with: message = [$message]")
        val data: Map<String, String> = message.data
        logNotificationData(data)
        // This follows the same recover-once pattern as onNewToken. Its outcome is only logged and
        // does not affect the return value.
        val result: Boolean = runCatching {
            logger.log("handleMessage, try to tagPushReceivedEvent on Localytics", LogLevel.DEBUG)
            localyticsWrapper.tagPushReceivedEvent(message.data)
            true
        }.recoverCatching {
            logger.warn("handleMessage, Localytics not initialized, try to recover")
            localyticsManagerInitializer.start()
            logger.log("handleMessage, try to tagPushReceivedEvent on Localytics", LogLevel.DEBUG)
            localyticsWrapper.tagPushReceivedEvent(message.data)
            true
        }.onFailure {
            logger.logFormatted(it.message ?: "")
        }.getOrDefault(false)
        logger.warn("tagPushReceivedEvent success= [$result]")
        // Only payloads with an "ll" key count as Localytics pushes. Any other payload returns
        // false, even when tagging succeeded.
        return if (data.containsKey("ll")) {
            logger.debug("this is a localytics push")
            // The payload is stored on pushDataStore before that same object is handed to the new
            // builder.
            pushDataStore.setPayload(data)
            // A new builder is created for each message.
            val notificationBuilder = PushNotificationBuilder(
                pushDataStore,
                notificationIcons,
                notificationChannels,
                logger
            )
            val notification: Notification? = notificationBuilder.buildNotification()
            // A null notification means nothing is posted, and false tells the caller the push was
            // not shown.
            if (null == notification) {
                logger.debug("notification cannot be created, the push will NOT be shown")
                false
            } else {
                logger.debug("notification has been created, the push will be shown")
                notificationBuilder.postNotification(notification)
                true
            }
        } else {
            logger.debug("Localytics notification discarded because no \"ll\" field in notification data")
            false
        }
    }

    /**
     * Lookups for this KoinComponent go through KoinAccess.requireKoin() instead of the default
     * Koin context.
     */
    override fun getKoin(): Koin {
        return KoinAccess.requireKoin()
    }
}
