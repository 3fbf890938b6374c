package com.melmerio.sdk.internal.initialization

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.melmerio.engage.AdvertisingDataSink
import com.melmerio.engage.AdvertisingIdLoader
import com.melmerio.engage.AdvertisingIdState
import com.melmerio.engage.AdvertisingIdUnavailable
import com.melmerio.engage.AppContext
import com.melmerio.engage.ApplicationPermissionHandler
import com.melmerio.engage.ComponentPair
import com.melmerio.engage.ConfigStore3
import com.melmerio.engage.CurrentCustomerId
import com.melmerio.engage.CustomerId
import com.melmerio.engage.CustomerIdUnset
import com.melmerio.engage.CustomerIdentityStore
import com.melmerio.engage.DeviceNetworkInfoStore
import com.melmerio.engage.EventLogger
import com.melmerio.engage.fetchConfigAndInit
import com.melmerio.engage.SdkStatus
import com.melmerio.engage.LogLevel
import com.melmerio.engage.Logger
import com.melmerio.engage.NotificationChannelManager
import com.melmerio.engage.OptInInitCallback
import com.melmerio.engage.PreferencesStore
import com.melmerio.engage.PrivacySettings
import com.melmerio.engage.SdkStatusHolder
import com.melmerio.engage.ValidAdvertisingId
import com.melmerio.sdk.EngagePrivacy
import com.melmerio.sdk.exception.DeviceNotCompatibleException
import com.melmerio.sdk.internal.utils.EngageLifecycleObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * EngageInitializer is an internal class responsible for the initialization of the Engage sdk.
 * How the initialization proceeds depends on the current [SdkStatus] and on whether the app
 * is in foreground.
 */
internal class EngageInitializer(
    private val initializationStatusStore: SdkStatusHolder,
    internal val sdkConfigStore: AdvertisingIdLoader,
    private val localConfigSource: AppContext,
    private val networkInfoStore: DeviceNetworkInfoStore,
    private val lifecycleCallbacks: ComponentPair,
    private val identityHolder: AdvertisingDataSink,
    private val initializationParameters: ConfigStore3,
    private val logger: Logger,
    private val lifecycleObserver: EngageLifecycleObserver,
    private val analyticsTracker: EventLogger,
    private val privacySettings: PrivacySettings,
    private val pushSettings: ApplicationPermissionHandler,
    private val timestampStore: PreferencesStore,
    private val campaignManager: NotificationChannelManager,
    private val customerIdStore: CustomerIdentityStore,
    private val lifecycleOwnerProvider: () -> Any,
    private val foregroundCheck: () -> Boolean,
) : LifecycleObserver {

    /* these fields are used during pre initialization */
    private var pendingCallback: OptInInitCallback? = null
    /**
     * These hold values the host set before initialization. Null means never set, and nothing is
     * then reapplied for that field.
     */
    var localyticsHandledByApp: Boolean? = null
    var profilingPermissionGranted: Boolean? = null
    var notificationPermissionGranted: Boolean? = null
    var notificationSmallIcon: Int? = null
    var notificationAccentColor: Int? = null
    var melmeRioPushCampaign: Boolean? = null
    var commercialCampaignChannelName: Int? = null
    /**
     * Only a CustomerId is reapplied; CustomerIdUnset means no identity was given.
     */
    var customerId: CurrentCustomerId = CustomerIdUnset

    /**
     * Reapplies a customer identity set while the SDK was uninitialized.
     * The saved value is persisted only if it differs from the current customer identity.
     */
    private fun recoverCustomerId() {
        (customerId as? CustomerId)?.let { id ->
            logger.debug("recover customer id, set before initialization. customerId = [$id]")
            // The write is skipped when the stored identity already equals the saved one.
            if (customerIdStore.getCustomerIdentity() != id) {
                customerIdStore.persistCustomerIdentity(id)
            }
        }
    }

    /**
     * Reapplies the commercial campaign channel name that was set before SDK initialization.
     *
     * If no channel name was set before initialization, the method completes without any action.
     */
    private fun recoverCommercialCampaignChannel() {
        commercialCampaignChannelName?.let { commercialCampaignChannelName ->
            logger.debug("recover commercial campaign channel name, set before initialization. commercialCampaignChannelName = [$commercialCampaignChannelName]")
            campaignManager.updateChannelNameRes(commercialCampaignChannelName)
        }
    }

    /**
     * On an SDK that is already initialized, the callback gets requestOptIn rather than an init
     * result.
     */
    private fun notifyAlreadyInitialized(callback: OptInInitCallback?) {
        logger.log("Engage is already initialized.", LogLevel.DEBUG)
        if (callback != null) callback.requestOptIn()
        else logger.log("InitializationListener is null, cannot call onInitialized", LogLevel.WARN)
    }

    private fun notifyInitializationFailed(
        message: String,
        callback: OptInInitCallback?,
        exception: Exception
    ) {
        logger.log(message, LogLevel.DEBUG)
        callback?.onInitError(message, exception)
        // The status is reset, so a later startInitialization call takes the NOT_INITIALIZED path
        // again.
        initializationStatusStore.sdkStatus = SdkStatus.NOT_INITIALIZED
    }

    /**
     * Start initialization.
     * The callback is used to notify the initialization result.
     */
    fun startInitialization(
        apiKey: String,
        appId: String,
        callback: OptInInitCallback?
    ) {
        val status = initializationStatusStore.sdkStatus
        val isForeground = foregroundCheck()
        logger.debug("startInitialization, current status = [$status], the app is in foreground = [$isForeground] ")
        // While INITIALIZING, the call is ignored, and its callback is never notified.
        when (status) {
            SdkStatus.INITIALIZED_IN_FOREGROUND -> notifyAlreadyInitialized(callback)

            SdkStatus.INITIALIZING -> {
                logger.debug("Engage initialize call during the initialization.")
            }
            // already initialized in background: in foreground set the parameters and proceed,
            // in background there is nothing more to initialize
            SdkStatus.INITIALIZED_IN_BACKGROUND -> {
                if (foregroundCheck()) {
                    logger.debug("Engage already initialized in background. Proceed with the initialization in foreground")
                    initializationStatusStore.sdkStatus = SdkStatus.INITIALIZING

                    initializationParameters.setApiKey(apiKey)
                    initializationParameters.setAppId(appId)
                    // Callbacks queue in the session keys until initialization completes and
                    // notifies them.
                    callback?.let { initializationParameters.getSessionKeys().add(it) }

                    val lifecycleOwner = lifecycleOwnerProvider() as Lifecycle
                    lifecycleOwner.addObserver(lifecycleObserver)
                    lifecycleOwner.removeObserver(this)
                    // This is cleared so that a later onStart does not pass the callback a second
                    // time.
                    pendingCallback = null
                } else notifyAlreadyInitialized(callback)
            }
            // if we are not initialized
            SdkStatus.NOT_INITIALIZED -> {
                logger.debug("Engage not initialized. Proceed with the initialization ")

                // Pre-initialization values are reapplied before the foreground check, so they
                // take effect in both branches.
                recoverCustomerId()
                recoverNotificationPermission()
                recoverProfilingPermission()
                recoverLocalyticsHandledByApp()
                recoverMelmerioPushCampaign()
                recoverCommercialCampaignChannel()
                recoverNotificationSmallIcon()
                recoverNotificationAccentColor()

                if (foregroundCheck()) {
                    initializationStatusStore.sdkStatus = SdkStatus.INITIALIZING

                    initializationParameters.setApiKey(apiKey)
                    initializationParameters.setAppId(appId)
                    callback?.let { initializationParameters.getSessionKeys().add(it) }

                    val lifecycleOwner = lifecycleOwnerProvider() as Lifecycle
                    lifecycleOwner.addObserver(lifecycleObserver)
                    lifecycleOwner.removeObserver(this)
                    pendingCallback = null
                } else {
                    logger.log("try to use existing configuration", LogLevel.DEBUG)

                    initializationStatusStore.sdkStatus = SdkStatus.INITIALIZING
                    // The callback is kept so that onStart, when the app reaches the foreground,
                    // passes it to startInitialization again.
                    pendingCallback = callback
                    // The configuration fetch runs on a new coroutine, so this method returns
                    // before initialization finishes.
                    CoroutineScope(Dispatchers.Main).launch {
                        fetchConfigAndInit(this@EngageInitializer, apiKey, appId, callback)
                    }

                    (lifecycleOwnerProvider() as Lifecycle).addObserver(this)
                }
            }
        }
    }

    //initializing without Configuration from remote
    fun initializeWithLocalConfiguration(
        apiKey: String,
        appId: String,
        callback: OptInInitCallback?,
        advertisingIdState: AdvertisingIdState
    ) {

        logger.debug("initializing Engage with local configuration")

        // Without a stored configuration nothing is started and the status goes back to
        // NOT_INITIALIZED.
        val config = localConfigSource.getConfiguration()
        if (config == null) {
            val message = "cannot initialize, there are no local configurations"
            // The stack trace is emptied, so the callback receives only the message and the
            // exception type.
            val exception = IllegalStateException(message).apply { stackTrace = emptyArray() }
            notifyInitializationFailed(message, callback, exception)
            return
        }

        if (advertisingIdState is AdvertisingIdUnavailable) {
            val translatedError = advertisingIdState.error
            val message = "Device not compatible -> cannot retrieve a valid advertising id [$translatedError]"
            return notifyInitializationFailed(message, callback, DeviceNotCompatibleException(message))
        }

        if (advertisingIdState is ValidAdvertisingId) {
            val advertisingId = advertisingIdState.advertisingId

            // When earlier network info exists and its device identifier differs from the current
            // advertising id, ignoring case, initialization is refused. With no earlier info it
            // proceeds.
            networkInfoStore.getNetworkInfo()?.let {
                if (!advertisingId.equals(it.deviceIdentifier, ignoreCase = true)) {
                    val error = IllegalStateException(
                        "The advertising id has changed and due to a network error it is temporarily not possible to initialize the sdk. " +
                                "Previous = [${networkInfoStore.getNetworkInfo()?.deviceIdentifier}], current = [${advertisingIdState.advertisingId}]"
                    ).apply { stackTrace = emptyArray() }
                    notifyInitializationFailed(error.message.orEmpty(), callback, error)
                    return
                }
            }
        }

        initializationParameters.setApiKey(apiKey)
        initializationParameters.setAppId(appId)

        // Callbacks added here, together with any queued by earlier calls, are notified by the
        // loop at the end.
        callback?.let { initializationParameters.getSessionKeys().add(it) }
        with(advertisingIdState as ValidAdvertisingId) {
            identityHolder.setAdvertisingId(advertisingId)
            identityHolder.setTrackingLimited(isLimitAdTrackingEnabled)
        }

        // Every registered component is started before the status changes.
        lifecycleCallbacks.getItems().forEach { it.start() }

        // This status lets a later foreground startInitialization finish setup instead of
        // reporting that the SDK is already initialized.
        initializationStatusStore.sdkStatus = SdkStatus.INITIALIZED_IN_BACKGROUND

        // Each queued callback gets requestOptIn once, and null entries are skipped. Clearing the
        // list prevents a second notification.
        initializationParameters.getSessionKeys().let { keys ->
            keys.forEach { it?.requestOptIn() }
            keys.clear()
        }
    }

    /**
     * Recovers and applies the localytics handled by app value that was set before SDK initialization.
     *
     * If the value was set prior to initialization, it is re-applied here.
     */
    private fun recoverLocalyticsHandledByApp() {
        // The value is logged as text to the analytics tracker before it is applied.
        localyticsHandledByApp?.let { localyticsHandledByApp ->
            logger.debug("recover localytics handled by app, set before initialization. localyticsHandledByApp = [$localyticsHandledByApp]")
            analyticsTracker.logEvent("recoverSetLocalyticsHandledByApp", mapOf("localyticsHandledByApp" to localyticsHandledByApp.toString()))
            pushSettings.updateLocalyticsHandledByApp(localyticsHandledByApp)
        }
    }

    /**
     * Recovers and persists the notification accent color that was set before the SDK was initialized.
     *
     * The color is re-applied to the SDK only if a color was previously set; otherwise, no action is taken.
     */
    private fun recoverNotificationAccentColor() {
        notificationAccentColor?.let {
            logger.debug("recover push notification accent color set before initialization. notificationAccentColor = [$it]")
            analyticsTracker.logEvent("recoverNotificationAccentColor", null)
            timestampStore.setNotificationAccentColor(it)
        }
    }

    /**
     * Updates the push notification permission with a value stored before SDK initialization.
     *
     * If a push notification permission was set prior to the SDK being initialized, this method
     * re-applies that value. If no value is pending, the method performs no operation.
     */
    private fun recoverNotificationPermission() {
        notificationPermissionGranted?.let { isGranted ->
            logger.debug("recover client notification permission, set before initialization. isGranted = [$isGranted]")
            analyticsTracker.logEvent("recoverUpdateNotificationPermission", mapOf("isGranted" to isGranted.toString()))
            privacySettings.updateNotificationPermission(isGranted)
        }
    }

    /**
     * Recovers and persists the push notification small icon resource ID that was set before SDK initialization.
     *
     */
    private fun recoverNotificationSmallIcon() {
        notificationSmallIcon?.let {
            logger.debug("recover push notification icon set before initialization. notificationSmallIcon = [$it]")
            analyticsTracker.logEvent("recoverNotificationSmallIcon", null)
            timestampStore.setNotificationSmallIcon(it)
        }
    }

    /**
     * Persists a previously set profiling permission state during SDK initialization.
     *
     * If a profiling permission state was set before SDK initialization, this method re-applies
     * that state.
     */
    private fun recoverProfilingPermission() {
        profilingPermissionGranted?.let { isGranted ->
            logger.debug("recover client profiling permission, set before initialization. isGranted = [$isGranted]")
            analyticsTracker.logEvent("recoverProfilingPermission", mapOf("isGranted" to isGranted.toString()))
            privacySettings.updatePrivacy(EngagePrivacy.PROFILING, isGranted)
        }
    }

    /**
     * Recovers and applies the melmerio push campaign settings that were pending before SDK initialization.
     *
     */
    private fun recoverMelmerioPushCampaign() {
        melmeRioPushCampaign?.let {
            logger.debug("recover melmerio push campaign, set before initialization. melmeRioPushCampaign = [$it]")
            timestampStore.setCommercialCampaignEnabled(it)
            // The stored flag and the channel are kept in step: true refreshes the channel, false
            // deletes it.
            if (it) campaignManager.refreshChannel() else campaignManager.deleteChannel()
        }
    }

    /**
     * This runs each time the observed lifecycle reaches STARTED and reruns startInitialization
     * with the kept callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        val apiKey = initializationParameters.getApiKey()
        val appId = initializationParameters.getAppId()

        // The keys stay null until a path above or initializeWithLocalConfiguration has stored
        // them, and then nothing is rerun.
        if (apiKey == null) {
            logger.log("null api key on Initializer onStart", LogLevel.WARN)
            return
        }
        if (appId == null) {
            logger.log("null app id on Initializer onStart", LogLevel.WARN)
            return
        }
        startInitialization(apiKey, appId, pendingCallback)
    }
}
