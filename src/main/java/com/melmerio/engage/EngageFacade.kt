package com.melmerio.engage

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.firebase.messaging.RemoteMessage
import com.localytics.androidx.Localytics
import com.melmerio.sdk.EngagePrivacy
import com.melmerio.sdk.advertising.AdvertisingManager
import com.melmerio.sdk.advertising.LoadingAdvertisingListener
import com.melmerio.sdk.crm.MessageDismissButtonLocation
import com.melmerio.sdk.exception.AlreadyOptedInException
import com.melmerio.sdk.exception.NotInitializedException
import com.melmerio.sdk.internal.initialization.EngageInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Public entry point. Every method first refuses to run in a process whose name contains
 * "ndc_background_sdk". It then runs the call at once, or queues it until Engage is initialized.
 */
class EngageFacade : KoinComponent {
    private var initialized = false
    private val coreComponent by inject<EngageTracker>()
    private val advertisingManager by inject<AdvertisingManager>()
    private val messagingHandler by inject<PushMessageHandler>()
    private val packageInfoProvider by inject<PackageInfoSource>()
    val logger by inject<Logger>()
    private val initConfig by inject<EngageInitializer>()
    val stateHolder by inject<Broadcaster>()
    private val eventLogger by inject<EventLogger>()
    private val localyticsManager by inject<LocalyticsManager>()
    private val preferencesStore by inject<PreferencesStore>()
    private val customerIdentityStore by inject<CustomerIdentityStore>()
    private val installationSyncManager by inject<InstallationSyncManager>()
    private val radarSyncController by inject<RadarSyncController>()
    private val optInManager by inject<OptInManager>()
    private val installationManager by inject<InstallationManager>()

    /**
     * Holds calls made before initialization, keyed by name; see callWhenReady.
     */
    val pendingCalls = CallbackRegistry()

    /**
     * Sets a unique id to identify a customer
     *
     * @param customerId the new customer id.
     */
    fun setCustomerId(customerId: String?) {
        if (isCallOnInvalidProcess(::setCustomerIdInvalidProcessMessage)) return
        callWhenReady("setCustomerId") { EngageFacade.setCustomerIdOnCore(this, customerId) }
    }

    /**
     * Set the small icon of the notification.
     *
     * @param drawable The small icon to display
     */
    fun setNotificationSmallIcon(@DrawableRes drawable: Int) {
        if (isCallOnInvalidProcess(::setNotificationSmallIconInvalidProcessMessage)) return
        callWhenReady("setNotificationSmallIcon") { EngageFacade.setNotificationSmallIconOnCore(this, drawable) }
    }

    /**
     * Call this method to trigger an opt-in user
     *
     * @param listener notified of the result of the opt-in.
     */
    fun performOptIn(listener: LoggingOptInListener) {
        if (isCallOnInvalidProcess(::performOptInInvalidProcessMessage)) return
        callWhenReady("performOptIn") { performOptInOnCore(this, listener) }
    }

    /**
     * Set Configuration to show in the app or not melmerio campaign Notification.
     *
     * @param showCampaign used to configure or not a melmerio push campaign.
     */
    fun setMelmeRioCampaign(showCampaign: Boolean) {
        if (isCallOnInvalidProcess(::setMelmeRioPushCampaignInvalidProcessMessage)) return
        callWhenReady("setMelmeRioCampaign") { EngageFacade.setMelmeRioCampaignOnCore(this, showCampaign) }
    }

    /**
     * Override the accent color for the notification.
     *
     * @param color Accent color
     */
    fun setNotificationAccentColor(@ColorInt color: Int) {
        if (isCallOnInvalidProcess(::setNotificationAccentColorInvalidProcessMessage)) return
        callWhenReady("setNotificationAccentColor") { EngageFacade.setNotificationAccentColorOnCore(this, color) }
    }

    /**
     * Forwards a new Firebase token to Engage.
     *
     * @param token the new Firebase token.
     */
    fun onNewFirebaseToken(token: String) {
        if (isCallOnInvalidProcess(::onNewFirebaseTokenInvalidProcessMessage)) return
        callWhenReady("onNewFirebaseToken") { EngageFacade.onNewFirebaseTokenOnCore(this, token) }
    }

    /**
     * Triggers the messages linked to the given event.
     *
     * @param event name of the triggered event.
     * @param attributes attributes associated with the triggered event.
     */
    fun triggerMessage(event: String, attributes: Map<String, Any?>?) {
        if (isCallOnInvalidProcess(::triggerMessageInvalidProcessMessage)) return
        // The key carries the event name, so queued triggers for different events are stored under
        // different keys.
        callWhenReady("triggerMessage_$event") {
            EngageFacade.triggerMessageOnCore(this, event, attributes, "triggerMessage must be call after the initialization of Engage")
        }
    }

    /**
     * Set bitmap to display on the close button of the modal melmerio messages
     *
     * @param resources resources used to display the image
     * @param dismissBitmap the image to display on the in app message close button
     */
    fun setMessageDismissButtonBitmap(resources: Resources, dismissBitmap: Bitmap?) {
        if (isCallOnInvalidProcess(::setMessageDismissButtonBitmapInvalidProcessMessage)) return
        // This shares its key with setMessageDismissButtonImage, so the bitmap and drawable
        // variants queue under the same key.
        callWhenReady("setMessageDismissButtonImage") {
            EngageFacade.setMessageDismissButtonBitmapOnCore(this, resources, dismissBitmap, "setMessageDismissButtonImage must be call after the initialization of Engage")
        }
    }

    /**
     * Set image to display on the close button of the modal melmerio messages
     *
     * @param resources resources that have the drawable file to use
     * @param dismissDrawable the image to display on the in app message close button
     */
    fun setMessageDismissButtonImage(resources: Resources, @DrawableRes dismissDrawable: Int) {
        if (isCallOnInvalidProcess(::setMessageDismissButtonImageInvalidProcessMessage)) return
        callWhenReady("setMessageDismissButtonImage") {
            EngageFacade.setMessageDismissButtonImageOnCore(this, resources, dismissDrawable, "setMessageDismissButtonImage must be call after the initialization of Engage")
        }
    }

    /**
     * Set location for the close button of the modal melmerio messages
     *
     * @param location location of button
     */
    fun setMessageDismissButtonLocation(location: MessageDismissButtonLocation) {
        if (isCallOnInvalidProcess(::setMessageDismissButtonLocationInvalidProcessMessage)) return
        callWhenReady("setMessageDismissButtonLocation") {
            EngageFacade.setMessageDismissButtonLocationOnCore(this, location, "setMessageDismissButtonLocation must be call after the initialization of Engage")
        }
    }

    /**
     * Set profile attribute information.
     *
     * @param attribute name of the attribute.
     * @param value value of the given attribute.
     */
    fun setProfileAttribute(attribute: String, value: String) {
        if (isCallOnInvalidProcess(::setProfileAttributeInvalidProcessMessage)) return
        // There is one key per attribute name, so pending writes to different attributes are
        // stored apart.
        callWhenReady("setProfileAttribute_$attribute") {
            EngageFacade.setProfileAttributeOnCore(this, attribute, value, "setProfileAttribute must be call after the initialization of Engage")
        }
    }

    /**
     * Delete profile attribute information.
     *
     * @param attribute name of the attribute to delete.
     */
    fun deleteProfileAttribute(attribute: String) {
        if (isCallOnInvalidProcess(::deleteProfileAttributeInvalidProcessMessage)) return
        // The key carries the attribute name, as in setProfileAttribute.
        callWhenReady("deleteProfileAttribute_$attribute") {
            EngageFacade.deleteProfileAttributeOnCore(this, attribute, "deleteProfileAttribute must be call after the initialization of Engage")
        }
    }

    /**
     * Call this method to load a melmerio advertisement
     *
     * @param listener listener which will be notified when the advertisement is loaded or when the loading fails
     */
    fun loadAdv(listener: LoadingAdvertisingListener) {
        if (isCallOnInvalidProcess(::loadAdvInvalidProcessMessage)) return
        callWhenReady("loadAdv") { EngageFacade.loadAdvOnCore(this, listener) }
    }

    /**
     * Update notification permission.
     *
     * @param isGranted boolean flag to set the state of permission.
     */
    fun setNotificationPermission(isGranted: Boolean) {
        if (isCallOnInvalidProcess(::setNotificationPermissionInvalidProcessMessage)) return
        callWhenReady("setNotificationPermission") { EngageFacade.setNotificationPermissionOnCore(this, isGranted) }
    }

    /**
     * Set Notification Channel Name.
     *
     * @param channelName string resource of the channel name.
     */
    fun setCommercialNotificationsChannelName(@StringRes channelName: Int) {
        if (isCallOnInvalidProcess(::setCommercialNotificationsChannelNameInvalidProcessMessage)) return
        callWhenReady("setCommercialNotificationsChannelName") { EngageFacade.setCommercialNotificationsChannelNameOnCore(this, channelName) }
    }

    /**
     * Update the privacy state.
     *
     * @param engagePrivacy privacy setting to be updated.
     * @param isOptedIn update status of the given privacy setting.
     */
    fun updatePrivacy(engagePrivacy: EngagePrivacy, isOptedIn: Boolean) {
        if (isCallOnInvalidProcess(::updatePrivacyInvalidProcessMessage)) return
        callWhenReady("updatePrivacy") { EngageFacade.updatePrivacyOnCore(this, engagePrivacy, isOptedIn) }
    }

    /**
     * Sends an event to Engage.
     *
     * @param event name of the event.
     * @param attributes attributes associated with the event.
     * @return false when called on an invalid process, true otherwise.
     */
    fun sendEvent(event: String, attributes: Map<String, Any?>?): Boolean {
        if (isCallOnInvalidProcess(::sendEventInvalidProcessMessage)) {
            return false
        }
        // When ready, this returns the result of sendEventOnCore. When the call is queued,
        // callWhenReady returns null and this reports true.
        return callWhenReady("sendEvent_$event") {
            EngageFacade.sendEventOnCore(this, event, attributes, "sendEvent must be call after the initialization of Engage")
        } as Boolean? ?: true
    }

    /**
     * Passes a received FCM message to Engage.
     *
     * @param message the received message
     * @return the result of the message handling, true when the call is queued until initialization,
     * false when called on an invalid process.
     */
    fun handleFirebaseMessage(message: RemoteMessage): Boolean {
        if (isCallOnInvalidProcess(::handleFirebaseMessageInvalidProcessMessage)) return false
        // The timestamp gives each message its own key, so queued messages are stored apart. Two
        // messages in the same millisecond share a key.
        return callWhenReady("handleFirebaseMessage_${System.currentTimeMillis()}") { EngageFacade.handleFirebaseMessageOnCore(this, message) } as Boolean? ?: true
    }

    /**
     * Forwards the intent that opened the activity to Localytics.
     *
     * @param activity the host running activity.
     * @param intent   the opened intent.
     */
    fun onNewIntent(activity: Activity, intent: Intent?) {
        if (isCallOnInvalidProcess(::onNewIntentInvalidProcessMessage)) return
        // This is forwarded to Localytics at once and never queued. Any exception is swallowed,
        // and it is logged only once initialized, because the logger comes from Koin.
        try {
            Localytics.onNewIntent(activity, intent)
        } catch (e: Exception) {
            if (initialized) {
                logger.e(e)
            }
        }
    }

    /**
     * Initialize the SDK.
     *
     * @param application  the running Application.
     * @param senderId     the sender id linked to firebase configuration.
     * @param localyticsId the localytics id linked to the current app.
     */
    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(application: Application, senderId: String, localyticsId: String) {
        if (isCallOnInvalidProcess(::initializeInvalidProcessMessage)) return
        // Koin must be running before any injected field below is read.
        KoinBootstrap.startKoin(application)

        // The manifest meta-data flag is read only on a repeated initialize, and a missing key
        // reads as false.
        if (initialized) {
            val packageInfoSource = packageInfoProvider as ServiceDependencies
            val packageName = packageInfoSource.settings.getAppId()
            initConfig.localyticsHandledByApp = packageInfoSource.context.packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
                .getBoolean("is_localytics_handled_by_app", false)
        }

        // initialized flips only after startInitialization returns. isInitialized also waits for
        // an INITIALIZED_* SdkState.
        initConfig
            .startInitialization(senderId, localyticsId, OptInInitCallback(this))

        initialized = true
    }

    /**
     * Initialize the SDK from a context, without the full initialization.
     *
     * @param context  a context of the host application.
     * @return true when the user is opted in, false otherwise.
     */
    fun initializeWithContext(context: Context): Boolean {
        if (isCallOnInvalidProcess(::isUserOptedInInvalidProcessMessage)) return false

        // This throws ClassCastException if applicationContext is not an Application.
        val application: Application = context.applicationContext as Application
        // This only starts Koin; startInitialization is not run here. isInitialized therefore
        // still depends on the SdkState reported after a full initialize.
        if (!initialized) {
            KoinBootstrap.startKoin(application)
            initialized = true
        }
        return get<OptInManager>().isOptedIn()
    }

    /**
     * Indicate if Engage is completely initialized.
     *
     * @return a boolean set to true when Engage has been initialized properly, false otherwise.
     */
    fun isInitialized(): Boolean {
        if (isCallOnInvalidProcess(::isInitializedInvalidProcessMessage)) return false

        // Both the local flag and the SDK state must agree. Any state other than the two
        // INITIALIZED_* values counts as not ready.
        return initialized &&
            get<SdkStatusHolder>().sdkStatus.let { it == SdkStatus.INITIALIZED_IN_BACKGROUND || it == SdkStatus.INITIALIZED_IN_FOREGROUND }
    }

    /**
     * Indicate if the user has opted in.
     *
     * @return a boolean set to true when Engage has been opted in, false otherwise.
     */
    fun isUserOptedIn(): Boolean {
        if (isCallOnInvalidProcess(::isUserOptedInGuardMessage)) return false

        // A queued check reports false, and the result of the queued lambda never reaches this
        // caller.
        return callWhenReady("isUserOptedIn") { isOptedInOnCore(this) } as Boolean? ?: false
    }

    /**
     * Runs the call right away once Engage is initialized, otherwise keeps it under the given key
     * until the initialization ends.
     *
     * @return the result of the call, or null when the call has been queued.
     */
    private fun callWhenReady(key: String, call: () -> Any?): Any? {
        if (isInitialized() && initialized) {
            return call()
        }
        // This locks the registry itself, so concurrent callers do not write callbacks at the same
        // time.
        synchronized(pendingCalls) {
            // Only the lambda is stored; the caller gets the null returned below.
            pendingCalls.register(key, call)
        }
        return null
    }

    /**
     * Checks whether the current process is one of the SDK background processes, where calls are skipped.
     *
     * @return a boolean set to true when the call is done on an invalid process.
     */
    private fun isCallOnInvalidProcess(lazyMessage: () -> String): Boolean {
        val currentProcessName = ProcessNameUtil.currentProcessName()
        val invalidProcessNames: List<String> = listOf("ndc_background_sdk")
        // This is a substring match, so a name such as "com.app:ndc_background_sdk" is rejected
        // too.
        for (invalidProcessName in invalidProcessNames) {
            if (currentProcessName.contains(invalidProcessName)) {
                // The message is built only on rejection, so the process name is not formatted on
                // every call.
                val message = lazyMessage()
                // The logger is injected through Koin, which may not be running before
                // initialization, so nothing is logged until then.
                if (initialized) {
                    logger.w(message)
                }
                return true
            }
        }
        return false
    }

    /**
     * Messages logged when a call is made on an invalid process.
     */
    private fun initializeInvalidProcessMessage(): String = "initialize call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun isUserOptedInInvalidProcessMessage(): String = "isUserOptedIn call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun isUserOptedInGuardMessage(): String = "isUserOptedIn call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun isInitializedInvalidProcessMessage(): String = "isInitialized call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setCustomerIdInvalidProcessMessage(): String = "setCustomerId call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun triggerMessageInvalidProcessMessage(): String = "triggerMessage call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun handleFirebaseMessageInvalidProcessMessage(): String = "handleFirebaseMessage call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun loadAdvInvalidProcessMessage(): String = "loadAdv call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun onNewFirebaseTokenInvalidProcessMessage(): String = "onNewFirebaseToken call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setMelmeRioPushCampaignInvalidProcessMessage(): String = "setMelmeRioPushCampaign call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setNotificationAccentColorInvalidProcessMessage(): String = "setNotificationAccentColor call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setNotificationSmallIconInvalidProcessMessage(): String = "setNotificationSmallIcon call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setNotificationPermissionInvalidProcessMessage(): String = "setNotificationPermission call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setCommercialNotificationsChannelNameInvalidProcessMessage(): String = "setCommercialNotificationsChannelName call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun updatePrivacyInvalidProcessMessage(): String = "updatePrivacy call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun deleteProfileAttributeInvalidProcessMessage(): String = "deleteProfileAttribute call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setProfileAttributeInvalidProcessMessage(): String = "setProfileAttribute call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun sendEventInvalidProcessMessage(): String = "sendEvent call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setMessageDismissButtonImageInvalidProcessMessage(): String = "setMessageDismissButtonImage call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setMessageDismissButtonBitmapInvalidProcessMessage(): String = "setMessageDismissButtonImage call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun setMessageDismissButtonLocationInvalidProcessMessage(): String = "setMessageDismissButtonLocation call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun performOptInInvalidProcessMessage(): String = "performOptIn call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    private fun onNewIntentInvalidProcessMessage(): String = "onNewIntent call on invalid process = [${ProcessNameUtil.currentProcessName()}]"

    /**
     * Every inject and get in this class resolves against this Koin instance rather than the
     * global one.
     */
    override fun getKoin(): Koin = KoinAccess.requireKoin()

    companion object {
        private fun setMessageDismissButtonImageOnCore(
            facade: EngageFacade,
            resources: Resources,
            dismissDrawable: Int,
            invalidAccessMessage: String
        ) {
            try {
                facade.eventLogger.logEvent("setMessageDismissButtonImage", mapOf("drawableId" to dismissDrawable.toString()))
                facade.localyticsManager.setInAppMessageDismissButtonImage(resources, dismissDrawable)
            } catch (e: Exception) {
                // If the exception's class name contains "Localytics", it becomes
                // NotInitializedException with the given message; any other exception is rethrown
                // unchanged.
                throw if (!e::class.java.name.contains("Localytics")) {
                    e
                } else {
                    NotInitializedException(invalidAccessMessage)
                }
            }
        }

        private fun setMessageDismissButtonBitmapOnCore(
            facade: EngageFacade,
            resources: Resources,
            dismissBitmap: Bitmap?,
            invalidAccessMessage: String
        ) {
            try {
                facade.eventLogger.logEvent("setMessageDismissButtonImage", mapOf("image" to "bitmap"))
                facade.localyticsManager.setInAppMessageDismissButtonImage(resources, dismissBitmap)
            } catch (e: Exception) {
                // This uses the same mapping of Localytics exceptions to NotInitializedException.
                throw if (!e::class.java.name.contains("Localytics")) {
                    e
                } else {
                    NotInitializedException(invalidAccessMessage)
                }
            }
        }

        private fun setMessageDismissButtonLocationOnCore(
            facade: EngageFacade,
            location: MessageDismissButtonLocation,
            invalidAccessMessage: String
        ) {
            try {
                facade.eventLogger.logEvent("setMessageDismissButtonLocation", mapOf("location" to location.name))
                facade.localyticsManager.setMessageDismissButtonLocation(location)
            } catch (e: Exception) {
                // This uses the same mapping of Localytics exceptions to NotInitializedException.
                throw if (!e::class.java.name.contains("Localytics")) {
                    e
                } else {
                    NotInitializedException(invalidAccessMessage)
                }
            }
        }

        private fun performOptInOnCore(facade: EngageFacade, listener: LoggingOptInListener) {
            val tracker = facade.coreComponent
            // The lock is on the tracker, so two opt-in requests cannot both see "not opted in"
            // and start two installations.
            synchronized(tracker) {
                facade.eventLogger.logEvent("performOptIn", null)
                val optInManager = facade.optInManager
                optInManager.logger.d("performOptIn")
                if (optInManager.isOptedIn()) {
                    optInManager.logger.w("OptIn already done")
                    // the error instance is not forwarded, the listener only reports the failure
                    AlreadyOptedInException()
                    listener.logger.d("performOptIn onError")
                    // When already opted in, the listener is told false and no installation is
                    // started.
                    listener.broadcaster.sendInitStatus(false)
                } else {
                    // The listener is registered before the request is launched, so the creation
                    // result has someone to report to.
                    optInManager.listenerHolder.listener = listener
                    val creator = facade.installationManager
                    val dto = try {
                        creator.requestFactory.createInstallationRequest()
                    } catch (e: Exception) {
                        creator.logger.e("Cannot create the installation. Error composing the DTO: $e")
                        return
                    }
                    // Creation runs on creator.dispatcher. The lock is released once the job is
                    // launched, not when the installation is created.
                    CoroutineScope(creator.dispatcher).launch { creator.createInstallation(dto) }
                }
            }
        }

        private fun onNewFirebaseTokenOnCore(facade: EngageFacade, token: String) {
            facade.messagingHandler.onNewToken(token)
        }

        private fun setNotificationAccentColorOnCore(facade: EngageFacade, color: Int) {
            facade.initConfig.notificationAccentColor = color
            facade.eventLogger.logEvent("setNotificationAccentColor", mapOf("accentColor" to color.toString()))
            // A value of 0 goes into initConfig but is not persisted, so a color saved earlier
            // stays in the preferences store.
            if (color != 0) {
                facade.logger.d("set accentColor before opt in")
                facade.preferencesStore.setNotificationAccentColor(color)
            }
        }

        private fun setMelmeRioCampaignOnCore(facade: EngageFacade, showCampaign: Boolean) {
            facade.initConfig.melmeRioPushCampaign = showCampaign
            facade.coreComponent.setCommercialCampaignEnabled(showCampaign)
        }

        private fun setNotificationSmallIconOnCore(facade: EngageFacade, drawable: Int) {
            facade.initConfig.notificationSmallIcon = drawable
            facade.eventLogger.logEvent("setNotificationSmallIcon", mapOf("smallIcon" to drawable.toString()))
            // A value of 0 goes into initConfig but is not persisted, so an icon saved earlier
            // stays in the preferences store.
            if (drawable != 0) {
                facade.logger.d("set push notification small icon")
                facade.preferencesStore.setNotificationSmallIcon(drawable)
            }
        }

        private fun setCustomerIdOnCore(facade: EngageFacade, customerId: String?) {
            // initConfig always takes the new id, even when it equals the stored one.
            facade.initConfig.customerId = CustomerId(customerId)
            facade.eventLogger.logEvent("setCustomerId", mapOf("customerId" to customerId.toString()))
            val currentCustomerId = facade.customerIdentityStore.getCustomerIdentity()
            val newCustomerId = CustomerId(customerId)
            // For the same id, nothing is stored, synchronized or dispatched.
            if (currentCustomerId != newCustomerId) {
                facade.customerIdentityStore.persistCustomerIdentity(newCustomerId)
                // A Localytics failure is logged and does not stop the sync and event below, and
                // the store already holds the new id.
                try {
                    facade.localyticsManager.scheduleCustomerIdUpdate()
                } catch (e: Exception) {
                    facade.logger.e(e)
                }
                facade.installationSyncManager.updateInstallation()
                facade.radarSyncController.pushStateToSdk()
            }
        }

        private fun triggerMessageOnCore(facade: EngageFacade, event: String, attributes: Map<String, Any?>?, invalidAccessMessage: String) {
            try {
                facade.coreComponent.triggerMessage(event, attributes)
            } catch (e: Exception) {
                throw if (!e::class.java.name.contains("Localytics")) {
                    e
                } else {
                    NotInitializedException(invalidAccessMessage)
                }
            }
        }

        private fun setProfileAttributeOnCore(facade: EngageFacade, attribute: String, value: String, invalidAccessMessage: String) {
            try {
                facade.coreComponent.setProfileAttribute(attribute, value)
            } catch (e: Exception) {
                throw if (!e::class.java.name.contains("Localytics")) {
                    e
                } else {
                    NotInitializedException(invalidAccessMessage)
                }
            }
        }

        private fun deleteProfileAttributeOnCore(facade: EngageFacade, attribute: String, invalidAccessMessage: String) {
            try {
                facade.coreComponent.deleteProfileAttribute(attribute)
            } catch (e: Exception) {
                throw if (!e::class.java.name.contains("Localytics")) {
                    e
                } else {
                    NotInitializedException(invalidAccessMessage)
                }
            }
        }

        private fun sendEventOnCore(facade: EngageFacade, event: String, attributes: Map<String, Any?>?, invalidAccessMessage: String): Boolean {
            return try {
                // This is true only when sendEvent returns without throwing.
                facade.coreComponent.sendEvent(event, attributes)
                true
            } catch (e: Exception) {
                throw if (!e::class.java.name.contains("Localytics")) {
                    e
                } else {
                    NotInitializedException(invalidAccessMessage)
                }
            }
        }

        private fun loadAdvOnCore(facade: EngageFacade, listener: LoadingAdvertisingListener) {
            facade.advertisingManager.load(listener)
        }

        private fun handleFirebaseMessageOnCore(facade: EngageFacade, message: RemoteMessage): Boolean {
            return facade.messagingHandler.onMessageReceived(message)
        }

        private fun setNotificationPermissionOnCore(facade: EngageFacade, isGranted: Boolean) {
            facade.initConfig.notificationPermissionGranted = isGranted
            facade.coreComponent.updateNotificationPermission(isGranted)
        }

        private fun setCommercialNotificationsChannelNameOnCore(facade: EngageFacade, @StringRes channelName: Int) {
            facade.initConfig.commercialCampaignChannelName = channelName
            facade.coreComponent.setNotificationChannelName(channelName)
        }

        private fun updatePrivacyOnCore(facade: EngageFacade, engagePrivacy: EngagePrivacy, isOptedIn: Boolean) {
            facade.coreComponent.updatePrivacy(engagePrivacy, isOptedIn)
        }

        // This reads the opt-in state directly instead of going through coreComponent.
        private fun isOptedInOnCore(facade: EngageFacade): Boolean = facade.get<OptInManager>().isOptedIn()
    }
}
