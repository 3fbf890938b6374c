/*
 * Drives the Localytics integration and forwards profile, event and in-app message calls to it.
 * start() passes through a series of checks: host app control, presence of a configuration, the
 * Localytics flag, opt-in and, if required, profiling permission. It stops Localytics when any of
 * the last three fails. It then branches on the shared InitStateHolder state: it does nothing
 * while initializing, resyncs attributes when initialized, and otherwise runs the full setup and
 * then drains actionQueue. The forwarding methods go through runWhenReady, which drops calls,
 * queues them until setup, or runs them at once. setAttribute skips values equal to the last one
 * sent.
 */
package com.melmerio.engage

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import com.localytics.androidx.Localytics
import com.melmerio.sdk.crm.MessageDismissButtonLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LocalyticsManager(
    val localytics: LocalyticsWrapper,
    private val logger: Logger,
    private val configurationProvider: AppContext,
    private val permissionsProvider: CampaignDataHolder,
    private val isHostAppDisabled: () -> Boolean,
    private val customerIdFallback: () -> String?,
    private val isMelmerioInstalled: () -> Boolean,
    private val isEvsariaInstalled: () -> Boolean,
    private val isVolantinoInstalled: () -> Boolean,
    private val isCardPlusInstalled: () -> Boolean,
    private val sdkVersionProvider: () -> String,
    private val contextHolder: AppContextHolder,
    private val optInChecker: OptInManager,
    private val stateHolder: InitStateHolder,
    private val preferenceStore: PreferencesStore,
    private val customerIdProvider: CustomerIdentityStore,
    private val actionQueue: CallbackRegistry,
) : ManagedComponent {
    /**
     * Last value sent per attribute name, held only in memory; a missing name reads as null.
     */
    private val attributeCache = mutableMapOf<String, String?>()

    /**
     * start and stop share the instance lock, and the stop() calls made inside start re-enter it
     * on the same thread.
     */
    @Synchronized
    override fun start() {
        // case 0: should be never initialized
        val configuration = configurationProvider.getConfiguration()
        // Returns without calling stop(), so the init state stays as it is while the host app
        // controls Localytics.
        if (isHostAppDisabled()) {
            logger.log("localytics cannot be used according to host app indication", LogLevel.DEBUG)
            return
        }

        // case 1: engage is not initialized
        if (configuration == null) {
            logger.log("configuration is null, engage has never been initialized yet", LogLevel.DEBUG)
            return
        }

        // case 2: localytics is not enabled
        if (!configuration.isLocalyticsEnabled) {
            logger.log("disable Localytics due to configurations", LogLevel.DEBUG)
            // stop() is called, not just a return, so an already initialized instance is opted out
            // and marked DISABLED.
            stop()
            return
        }

        if (!optInChecker.isOptedIn()) {
            logger.log("disable Localytics because the user is not opted in", LogLevel.DEBUG)
            stop()
            return
        }

        // case 3: we need profiling permission
        val dependentFromUserPermission = configuration.localyticsConfiguration
            ?.isDependentFromUserPermission
        // A null value (no localyticsConfiguration or no flag) counts as not dependent, so
        // permission is not checked.
        if (dependentFromUserPermission == true) {
            if (!permissionsProvider.cache.getPermissions().profilingPermission) {
                logger.log("disable Localytics because there is no profiling permission", LogLevel.DEBUG)
                stop()
                return
            }
        }

        val state = stateHolder.state
        // case 4: sdk is in init, but not done yet
        if (state == InitializationState.INITIALIZING) {
            logger.log("localytics is initializing", LogLevel.DEBUG)
            return
        } else if (state == InitializationState.INITIALIZED) {
            // case 5: sdk was already initialized
            logger.log("localytics was already initialized", LogLevel.DEBUG)
            // Only refreshes attributes; setAttribute sends just the ones whose values changed.
            syncDeviceInfo()
        } else {
            // case 6: we need to initialize the sdk
            try {
                logger.log("initializing Localytics ", LogLevel.DEBUG)
                // Both NOT_INITIALIZED and DISABLED reach this branch, so a stopped instance is
                // set up again. While INITIALIZING is set, runWhenReady runs blocks at once
                // instead of queuing them.
                stateHolder.state = InitializationState.INITIALIZING
                // Uploads stay paused while the opt-out flag, customer id and attributes are set,
                // and are resumed just before the forced upload.
                localytics.setDataUploadPaused(true)
                Localytics.autoIntegrate(localytics.context.applicationContext as Application)
                localytics.logger.log("autoIntegrate() called", LogLevel.DEBUG)

                // Clears any opt-out left by an earlier stop().
                localytics.setOptedOut(false)

                // A CustomerId with a null id and CustomerIdUnset both fall back to
                // customerIdFallback(), which may itself be null.
                val customerId = when (val identity = customerIdProvider.getCustomerIdentity()) {
                    is CustomerId -> identity.id ?: customerIdFallback()
                    is CustomerIdUnset -> customerIdFallback()
                }
                localytics.setCustomerId(customerId)

                localytics.disableLogging()

                // Launched on Dispatchers.Default in a new scope and not awaited, so setup
                // continues while it runs.
                CoroutineScope(Dispatchers.Default).launch { SyncStartCoroutine.run(this@LocalyticsManager) }
                syncDeviceInfo()
                localytics.setDataUploadPaused(false)
                Localytics.upload()
                localytics.logger.log("upload()", LogLevel.DEBUG)

                // The state is set before the queue is drained, so a queued stop() sees
                // INITIALIZED and opts out instead of queuing itself again.
                stateHolder.state = InitializationState.INITIALIZED

                // after the initialisation process the pending call are executed
                actionQueue.runAll()
            } catch (e: Exception) {
                // Any exception, including a failed Application cast, resets the state so the next
                // start() tries the full setup again.
                logger.logFormatted("localytics cannot be started", e)
                stateHolder.state = InitializationState.NOT_INITIALIZED
            }
        }
    }

    @Synchronized
    override fun stop() {
        // When the host app controls Localytics, stop does nothing and leaves the state as it is.
        if (isHostAppDisabled()) {
            logger.log("disabling Localytics: cannot disable Localytics because is handled by the app", LogLevel.DEBUG)
            return
        }

        when (stateHolder.state) {
            InitializationState.NOT_INITIALIZED -> {
                logger.log("disabling Localytics: DONE. Localytics wasn't initialized", LogLevel.DEBUG)
            }

            InitializationState.INITIALIZED -> {
                // Attributes are pushed before opting out. The upload is unpaused and forced so
                // pending data is sent. The final DISABLED state makes runWhenReady drop every
                // call until start() runs again.
                syncDeviceInfo()
                localytics.setOptedOut(true)
                localytics.setDataUploadPaused(false)
                Localytics.upload()
                localytics.logger.log("upload()", LogLevel.DEBUG)
                stateHolder.state = InitializationState.DISABLED
            }

            InitializationState.INITIALIZING -> {
                // wait for the initialization to finish before executing the disable call
                logger.log("localytics is initializing - scheduling the action when it is completed!", LogLevel.DEBUG)
                // Runs when start() drains actionQueue after a successful setup, and by then the
                // state is INITIALIZED.
                actionQueue.register("disable") {
                    stop()
                }
            }

            InitializationState.DISABLED -> {
                logger.log("disabling Localytics: DONE. Localytics wasn't enabled", LogLevel.DEBUG)
            }
        }
    }

    /**
     * A null map becomes empty. Values are turned into strings with a template, so {"n" to 3, "x"
     * to null} is sent as {"n":"3","x":"null"}.
     */
    fun triggerInAppMessage(event: String, attributes: Map<String, Any?>?) =
        runWhenReady("triggerInAppMessage") {
            localytics.triggerInAppMessage(event, attributes.orEmpty().mapValues { "${it.value}" })
        }

    /**
     * Because a missing name reads as null, setting null for a name never sent before is skipped.
     * The message lambda is evaluated and logged only when a value was actually sent.
     */
    fun setAttribute(name: String, value: String?, message: (() -> String?)? = null) {
        if (attributeCache[name] == value) return
        localytics.setProfileAttribute(name, value)
        attributeCache[name] = value
        message?.invoke()?.also { logger.log(it, LogLevel.DEBUG) }
    }

    fun setProfileAttribute(name: String, value: String?) =
        runWhenReady("setProfileAttribute") {
            setAttribute(name, value, null)
        }

    fun setInAppMessageDismissButtonImage(resources: Resources, drawableResId: Int) =
        runWhenReady("setInAppMessageDismissButtonImage") {
            localytics.setInAppMessageDismissButtonImage(resources, drawableResId)
        }

    fun setInAppMessageDismissButtonImage(resources: Resources, drawable: Bitmap?) =
        runWhenReady("setInAppMessageDismissButtonImage") {
            localytics.setInAppMessageDismissButtonImage(resources, drawable)
        }

    fun deleteProfileAttribute(attributeName: String) =
        runWhenReady("deleteProfileAttribute") {
            localytics.removeProfileAttribute(attributeName)
        }

    fun setMessageDismissButtonLocation(location: MessageDismissButtonLocation) =
        runWhenReady("setMessageDismissButtonLocation") {
            localytics.setMessageDismissButtonLocation(location)
        }

    /**
     * A null map uses the overload without attributes; otherwise values are turned into strings
     * the same way as in triggerInAppMessage.
     */
    fun tagEvent(eventName: String, attributes: Map<String, Any?>?) =
        runWhenReady("tagEvent") {
            if (attributes != null) {
                localytics.tagEvent(eventName, attributes.mapValues { "${it.value}" })
            } else {
                localytics.tagEvent(eventName)
            }
        }

    /**
     * The checks run in a fixed order. DISABLED is checked first, then host app control, and the
     * bridge flag must be exactly true, so a missing configuration also rejects the call. Only
     * NOT_INITIALIZED queues the block under nameAction; INITIALIZING and INITIALIZED run it at
     * once.
     */
    fun runWhenReady(nameAction: String, block: () -> Unit) {
        if (stateHolder.state == InitializationState.DISABLED) {
            logger.warn("cannot $nameAction: sdk disabled")
            return
        }

        if (isHostAppDisabled()) {
            logger.warn("cannot $nameAction: localytics cannot be used according to host app indication")
            return
        }

        if (configurationProvider.getConfiguration()?.localyticsConfiguration?.isLocalyticsBridgeEnabled != true) {
            logger.warn("cannot $nameAction: localytics bridge not enabled")
            return
        }

        // if the sdk is not initialized yet, we buffer the action to be executed as soon as the sdk is initialized
        if (stateHolder.state == InitializationState.NOT_INITIALIZED) {
            logger.warn("cannot $nameAction: sdk not initialized")
            // we add the actual action to the queue
            logger.warn("adding $nameAction to actionQueue")
            actionQueue.register(nameAction, block)
            return
        }

        block()
    }

    /**
     * Passed as function references so setAttribute builds the text only when a value changed.
     */
    private fun commercialCampaignPendingMessage(): String? =
        "recovering CommercialCampaignEnabled set before the opt in"

    private fun unknownCustomerIdMessage(): String? =
        "the customer id is unknown set customerId as null"

    private fun syncCommercialCampaign() {
        // Nothing is sent when the preference was never stored.
        preferenceStore.getBoolean("is_commercial_campaign_enabled", null)?.let {
            setAttribute(
                "CommercialCampaignEnabled",
                it.toString(),
                ::commercialCampaignPendingMessage
            )
        }
    }

    private fun syncCustomerId() {
        when (val customerIdentity = customerIdProvider.getCustomerIdentity()) {
            is CustomerId -> {
                val id = customerIdentity.id
                // The id can be null, and then it is sent as a null attribute.
                setAttribute("customer_id", id) {
                    "recovering customerId set before the opt in ${customerIdentity.id}"
                }
            }

            is CustomerIdUnset -> {
                setAttribute("customer_id", null, ::unknownCustomerIdMessage)
            }
        }
    }

    /**
     * For a set identity this writes both the customer_id attribute and the Localytics customer
     * id; when the identity is unset, nothing changes.
     */
    fun restoreCustomerId() {
        when (val customerIdentity = customerIdProvider.getCustomerIdentity()) {
            is CustomerId -> {
                setAttribute("customer_id", customerIdentity.id)
                // The identity is read a second time here, and a null id falls back to
                // customerIdFallback().
                val customerId = when (val identity = customerIdProvider.getCustomerIdentity()) {
                    is CustomerId -> identity.id ?: customerIdFallback()
                    is CustomerIdUnset -> customerIdFallback()
                }
                localytics.setCustomerId(customerId)
            }

            is CustomerIdUnset -> Unit
        }
    }

    fun syncDeviceInfo() {
        syncCommercialCampaign()
        syncCustomerId()
        setAttribute("has_profiling_permission", permissionsProvider.cache.getPermissions().profilingPermission.toString())
        setAttribute("notification_permission", permissionsProvider.cache.getPermissions().notificationPermission.toString())

        // The carrier name is sent only when the service exists and the SIM is ready; otherwise
        // the attribute is left untouched.
        val telephonyManager = contextHolder.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val carrierName =
            if (telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY) telephonyManager.simOperatorName else null
        carrierName?.let { setAttribute("carrier_name", it) }

        // Same lookup and SIM check as above, this time for the operator code.
        val telephonyManager2 = contextHolder.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val carrierCode =
            if (telephonyManager2 != null && telephonyManager2.simState == TelephonyManager.SIM_STATE_READY) telephonyManager2.simOperator else null
        carrierCode?.let { setAttribute("carrier_code", it) }

        customerIdFallback()?.let { setAttribute("network_id", it) }
        setAttribute("sdk_version", sdkVersionProvider())

        // each version part is stripped of non numeric characters; parts that cannot be parsed count as 0
        val versionParts = sdkVersionProvider().split(".").map { part ->
            runCatching { "[^\\d.]".toRegex().replace(part, "").toInt() }.getOrElse { 0 }
        }
        // Only three or four parts count as a version; "2.5" or "1.2.3.4.5" give 0 for all fields.
        val hasBuildNumber = versionParts.size == 4
        val isValidVersion = versionParts.size == 3 || hasBuildNumber
        val major = if (isValidVersion) versionParts.getOrElse(0) { 0 } else 0
        val minor = if (isValidVersion) versionParts.getOrElse(1) { 0 } else 0
        val patch = if (isValidVersion) versionParts.getOrElse(2) { 0 } else 0
        val build = if (hasBuildNumber) versionParts.getOrElse(3) { 0 } else 0
        // Each field takes a three-digit slot: [2, 5, 1] gives 2*1_000_000_000 + 5*1_000_000 +
        // 1*1_000 = 2005001000.
        val numericSdkVersion: Long = major * 1_000_000_000L +
                minor * 1_000_000L +
                patch * 1_000L +
                build
        setAttribute("numeric_sdk_version", numericSdkVersion.toString())
        setAttribute("melmerio_installed", isMelmerioInstalled().toString())
        setAttribute("evsaria_installed", isEvsariaInstalled().toString())
        setAttribute("volantinofacile_installed", isVolantinoInstalled().toString())
        setAttribute("cardplus_installed", isCardPlusInstalled().toString())
    }

    /**
     * Goes through runWhenReady, so before setup the customer id restore is queued and runs after
     * initialization.
     */
    fun scheduleCustomerIdUpdate() {
        runWhenReady("updateCustomerId") {
            restoreCustomerId()
        }
    }
}
