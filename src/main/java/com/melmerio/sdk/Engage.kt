package com.melmerio.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import com.google.firebase.messaging.RemoteMessage
import com.melmerio.engage.EngageFacade
import com.melmerio.engage.KoinBootstrap
import com.melmerio.sdk.advertising.LoadingAdvertisingListener
import com.melmerio.sdk.crm.MessageDismissButtonLocation
import com.melmerio.sdk.exception.NotInitializedException

/**
 * Entry point to use MelmeRio Engage sdk.
 */
object Engage {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls create only one facade. Any
     * method, not just initialize, creates the facade on first use. A call made before initialize
     * reaches a facade that has not been initialized yet.
     */
    private val engineLazy = lazy { createEngine() }
    /**
     * The only place the facade is constructed. All public calls on this object go through the
     * single instance held by engineLazy.
     */
    private fun createEngine() = EngageFacade()

    /**
     * Initialize MelmeRio Engage platform.
     *
     * @param application An instance of type `Application`
     * @param environment The integration environment.
     * @param apiKey The API key.
     */
    @JvmStatic
    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(application: Application, environment: String, apiKey: String) {
        // Koin is started before the facade's initialize call, so keep this order. The push
        // landing activity also calls startKoin on its own, so this can run more than once in a
        // process.
        KoinBootstrap.startKoin(application)
        // Because initialize is @Synchronized, concurrent calls run one at a time. It takes no
        // guard against a repeated call, so each call reaches the facade's initialize again.
        engineLazy.value.initialize(application, environment, apiKey)
    }

    /**
     * Check if the SDK is already initialized.
     *
     * @return `true` if the SDK has been initialized, `false` otherwise.
     */
    @JvmStatic
    fun isInitialized(): Boolean = engineLazy.value.isInitialized()

    /**
     * Check if the user is opted in.
     *
     * @return `true` if the user is optedIn, `false` if the user is optedOut.
     */
    @JvmStatic
    fun isUserOptedIn(): Boolean = engineLazy.value.isUserOptedIn()

    /**
     * Check if the user is opted in, using the given context.
     *
     * @param context The context used for the check.
     * @return `true` if the user is optedIn, `false` if the user is optedOut.
     */
    @JvmStatic
    fun isUserOptedIn(context: Context): Boolean = engineLazy.value.initializeWithContext(context)

    /**
     * Process intent.
     *
     * @param activity The activity that will be used process intent.
     * @param intent The intent that will be processed.
     */
    @JvmStatic
    fun onNewIntent(activity: Activity, intent: Intent?) = engineLazy.value.onNewIntent(activity, intent)

    /**
     * Enables/disables MelmeRio messages campaign.
     *
     * @param enabled FALSE to disable, TRUE to enable
     */
    @JvmStatic
    fun setMelmeRioPushCampaign(enabled: Boolean) {
        // One flag drives two settings. Passing false turns off both the campaign and the
        // notification permission, and passing true turns both on.
        engineLazy.value.setMelmeRioCampaign(enabled)

        // This runs after the campaign flag is set. Nothing is rolled back if this call throws.
        engineLazy.value.setNotificationPermission(enabled)
    }

    /**
     * Updates privacy by module
     *
     * @param privacy The privacy module to update
     * @param isOptIn TRUE to enable a module, FALSE otherwise
     */
    @JvmStatic
    fun updatePrivacy(privacy: EngagePrivacy, isOptIn: Boolean) = engineLazy.value.updatePrivacy(privacy, isOptIn)

    /**
     * Sets the customer id.
     *
     * @param customerId The customer id.
     */
    @JvmStatic
    fun setCustomerId(customerId: String?) = engineLazy.value.setCustomerId(customerId)

    /**
     * Sets the user profile attribute.
     *
     * @param name The name of the attribute requested
     * @param value The new value of the attribute.
     */
    @JvmStatic
    @Throws(NotInitializedException::class)
    fun setProfileAttribute(name: String, value: String) = engineLazy.value.setProfileAttribute(name, value)

    /**
     * Deletes the user profile attribute.
     *
     * @param name The name of the attribute requested
     */
    @JvmStatic
    @Throws(NotInitializedException::class)
    fun deleteProfileAttribute(name: String) = engineLazy.value.deleteProfileAttribute(name)

    /**
     * Sets the notification small icon.
     *
     * @param iconRes The new small icon.
     */
    @JvmStatic
    fun setNotificationSmallIcon(iconRes: Int) = engineLazy.value.setNotificationSmallIcon(iconRes)

    /**
     * Sets the notification accent color.
     *
     * @param color The new color.
     */
    @JvmStatic
    fun setNotificationAccentColor(color: Int) = engineLazy.value.setNotificationAccentColor(color)

    /**
     * Sets the commercial notifications channel name.
     *
     * @param channelName The channel name.
     */
    @JvmStatic
    fun setCommercialNotificationsChannelName(channelName: Int) = engineLazy.value.setCommercialNotificationsChannelName(channelName)

    /**
     * Sends a trigger message request.
     *
     * @param trigger The trigger name.
     * @param attributes A dictionary of custom attributes.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(NotInitializedException::class)
    fun triggerMessage(trigger: String, attributes: Map<String, String>? = null) = engineLazy.value.triggerMessage(trigger, attributes)

    /**
     * Sends an event.
     *
     * @param key The key of the event to trigger.
     * @param attrs A dictionary of custom attributes.
     */
    @JvmStatic
    @JvmOverloads
    fun sendEvent(key: String, attrs: Map<String, String>? = null): Boolean = engineLazy.value.sendEvent(key, attrs)

    /**
     * Loads an advertising.
     *
     * @param listener The loading advertising callbacks.
     */
    @JvmStatic
    @Throws(NotInitializedException::class)
    fun loadAdv(listener: LoadingAdvertisingListener) = engineLazy.value.loadAdv(listener)

    /**
     * Sets the bitmap that will be used as dismiss button for all messages.
     *
     * @param resources The resource bundle.
     * @param bitmap The bitmap that will be used as close button for the messages.
     */
    @JvmStatic
    @Throws(NotInitializedException::class)
    fun setMessageDismissButtonImage(resources: Resources, bitmap: Bitmap?) = engineLazy.value.setMessageDismissButtonBitmap(resources, bitmap)

    /**
     * Sets the image resource that will be used as dismiss button for all messages.
     *
     * @param resources The resource bundle.
     * @param imageRes The resource int that will be used as close button for the messages.
     */
    @JvmStatic
    @Throws(NotInitializedException::class)
    fun setMessageDismissButtonImage(resources: Resources, imageRes: Int) = engineLazy.value.setMessageDismissButtonImage(resources, imageRes)

    /**
     * Sets the location that will be used as dismiss button for all messages.
     *
     * @param location The location of the button, valid values are of type [com.melmerio.sdk.crm.MessageDismissButtonLocation].
     */
    @JvmStatic
    @Throws(NotInitializedException::class)
    fun setMessageDismissButtonLocation(location: MessageDismissButtonLocation) = engineLazy.value.setMessageDismissButtonLocation(location)

    /**
     * Sets the new firebase token when it changes.
     *
     * @param token The token from [FirebaseMessagingService.onNewToken].
     */
    @JvmStatic
    fun onNewFirebaseToken(token: String) = engineLazy.value.onNewFirebaseToken(token)

    /**
     * Passes a firebase messaging push notification to MelmeRio Engage.
     *
     * @param remoteMessage The data received from [FirebaseMessagingService.onMessageReceived].
     * @return `true` if the notification was handled, `false` otherwise.
     */
    @JvmStatic
    fun handleFirebaseMessage(remoteMessage: RemoteMessage): Boolean = engineLazy.value.handleFirebaseMessage(remoteMessage)
}
