/*
 * Answers the Card+ questions the UI asks about a retailer: whether the Card+ app can be launched,
 * which status message to show, whether a card detail can be opened, and which intent to start.
 * Each per-retailer answer builds a fresh CardPlusStatus through statusFactory and resolves it
 * against isCardPlusAvailable(). createIntent passes that status to one shared
 * CardPlusIntentBuilder. onTouchpoint runs in the background: it reads the profiling consent,
 * picks a device id, asks remote config for a retargeting link and sends it to AppsFlyer. Remote
 * config flags are read lazily, once per instance.
 */
package it.jalvatia.android.ui.cardplus.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.networking.service.appsflyer.AppsFlyerService
import com.melretec.sftracker.dvc.session.identifiers.CloseIdentifier
import com.melretec.sftracker.dvc.session.identifiers.RetailerIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers
import com.melretec.sftracker.dvc.session.identifiers.StoreIdentifier
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.utils.ResolveInfoUtils
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.remoteconfig.CardPlusRemoteConfigData
import it.jalvatia.android.utils.remoteconfig.CardPlusRemoteConfigProvider
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import timber.log.Timber

class CardPlusLauncher(
    private val context: Context,
    private val preferences: PreferenceStore,
    private val consentRepository: GdprManager,
    private val remoteConfig: CardPlusRemoteConfigData = CardPlusRemoteConfigProvider().load(),
    private val packageManager: PackageManager = context.packageManager,
    private val statusFactory: (Retailer) -> CardPlusStatus = { retailer ->
        CardPlusStatus(context, retailer)
    },
    private val deviceIdProvider: (Boolean) -> String? = { hasConsent ->
        if (hasConsent) preferences.deviceId else "00000000-0000-0000-0000-000000000000"
    },
    private val cardPlusConfig: CardPlusLinkProvider =
        CardPlusLinkData(),
    private val appsFlyerService: AppsFlyerService = NetworkingHolder.client.getAppsFlyerService(),
    private val intentBuilder: CardPlusIntentBuilder = CardPlusIntentBuilder(
        context,
        preferences,
        consentRepository
    ),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CardPlusConfig {

    // SupervisorJob keeps one failed launch from cancelling the scope, so later sends still run;
    // the default dispatcher is IO.
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    // Holds the latest send so that a new touchpoint can cancel a send that is still pending.
    private var updateJob: Job? = null

    // Remote config is read on first access and cached, so a change after that is not seen by this
    // instance.
    private val bottomBarEnabled: Boolean by lazy {
        remoteConfig.isBottomBarEnabled()
    }

    private val retailerDetailEnabled: Boolean by lazy {
        remoteConfig.isRetailerDetailEnabled()
    }

    // Returns true only when the package has a launch intent and at least one activity resolves it
    // with MATCH_DEFAULT_ONLY; a null launch intent gives false.
    override fun isCardPlusAvailable(): Boolean {
        val intent = packageManager.getLaunchIntentForPackage(cardPlusConfig.packageName)
        intent?.let {
            return ResolveInfoUtils.queryActivities(
                packageManager,
                it,
                PackageManager.MATCH_DEFAULT_ONLY
            ).isNotEmpty()
        } ?: return false
    }

    // The origin is first mapped to a touchpoint, and that touchpoint's tracking name is passed to
    // remote config along with the link provider.
    override fun getInstallationLink(origin: TrackingOrigin): String {
        val touchpoint = classifyTouchpoint(origin)
        return remoteConfig.getInstallationLink(cardPlusConfig, touchpoint.getTrackingName())
    }

    // The first matching type check wins, and any origin that matches none of them is treated as
    // NAVIGATION.
    private fun classifyTouchpoint(origin: TrackingOrigin): CardPlusTouchpoint =
        when (origin) {
            is CloseIdentifier -> CardPlusTouchpoint.NAVIGATION
            is SessionIdentifiers -> CardPlusTouchpoint.MEMO
            is StoreIdentifier -> CardPlusTouchpoint.STORE
            is RetailerIdentifier -> CardPlusTouchpoint.RETAILER
            else -> CardPlusTouchpoint.NAVIGATION
        }

    override fun isRetailerDetailEnabled(): Boolean = retailerDetailEnabled

    override fun isBottomBarEnabled(): Boolean = bottomBarEnabled

    // Each call builds a new status and queries the package manager again. The default
    // cp_discover_app covers the not-installed and security-exception cases.
    override fun getStatusMessageRes(retailer: Retailer): Int {
        var messageRes = R.string.cp_discover_app
        val availability = statusFactory(retailer)
        val cardPlusStatus = availability.resolveStatus(isCardPlusAvailable())

        when (cardPlusStatus) {
            CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_LOYALTY,
            CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_RETAILER -> {
                messageRes = R.string.cp_use_card
            }

            CardPlusStatusType.STATUS_ADD_CARD_BY_LOYALTY,
            CardPlusStatusType.STATUS_ADD_CARD_BY_RETAILER -> {
                messageRes = R.string.cp_add_card
            }

            else -> {}
        }
        return messageRes
    }

    override fun getMktLpList(): List<String?> = remoteConfig.getMktLpList()

    // Resolves the status again on every call; it is true only for the two open-detail statuses.
    override fun isOpenDetailCard(retailer: Retailer): Boolean {
        val statusType = statusFactory(retailer).resolveStatus(isCardPlusAvailable())
        return statusType == CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_LOYALTY ||
            statusType == CardPlusStatusType.STATUS_OPEN_DETAIL_CARD_BY_RETAILER
    }

    // The builder instance is shared across calls and keeps its state. When store is null it is
    // not reset, so a store set by an earlier call stays in the builder.
    override fun createIntent(
        context: Context,
        retailer: Retailer,
        origin: TrackingOrigin,
        store: Store?
    ): Intent? {
        intentBuilder
            .setStatus(statusFactory(retailer))
            .setRetailer(retailer)
            .setTouchpoint(origin)
            .setCardPlusInstalled(isCardPlusAvailable())

        if (store != null) {
            intentBuilder.setStore(store)
        }

        // build() checks that status, retailer and installed flag are set, and the chain above
        // sets all three before this call.
        return intentBuilder.build(context).intent
    }

    // Takes only the first emission of the user settings; missing settings or a missing PROFILING
    // entry count as no consent.
    private suspend fun fetchProfilingConsent() =
        consentRepository.getUserSettings()
            .first()
            ?.getOtherPermissions()
            ?.get(ConsentPurpose.PROFILING)
            ?.wasGranted ?: false

    private fun sendDeviceIdToAppsFlyer(touchpoint: CardPlusTouchpoint) {
        updateJob?.cancel()
        updateJob = scope.launch {
            val hasConsent = fetchProfilingConsent()
            // A null device id ends the job without sending anything.
            val deviceId: String = deviceIdProvider(hasConsent) ?: return@launch
            val url = remoteConfig.getRetargetingLink(
                cardPlusConfig,
                touchpoint.getTrackingName(),
                deviceId
            )

            // A failed send is only logged at debug level and is not retried.
            appsFlyerService.sendDeviceId(url).onFailure { e ->
                Timber.d(e)
            }
            this.cancel()
        }
    }

    @SuppressLint("CheckResult")
    override fun onTouchpoint(touchpoint: CardPlusTouchpoint) {
        // The send happens only when at least one of the two remote config flags is enabled.
        if (!bottomBarEnabled && !retailerDetailEnabled) return
        else sendDeviceIdToAppsFlyer(touchpoint)
    }

    // region intent
    override fun buildViewIntent(url: String): Intent {
        // Unlike getPlayStoreIntent, no task flags are added here.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        return intent
    }

    // Returns null when IntentHelper cannot build an intent for the Play Store URL; otherwise the
    // activity starts in a new task that clears any existing one.
    override fun getPlayStoreIntent(): Intent? {
        val intent = IntentHelper.viewUriIntent(cardPlusConfig.getPlayStoreUrl())
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            return intent
        }
        return null
    }

// endregion
}
