/*
 * ViewModel for a push-notification settings screen. It builds the screen's item list from three
 * sources: stored preferences, the system push permission for each push type and, behind a feature
 * flag, the categories of kind ALERT. The view reads the list once through getItemsWithCount.
 * Later changes reach it through shared flows: a replayed count header, fed only after
 * observePushCount starts collecting the model's count flow, and memo updates emitted by
 * syncSettings and updateSetting when permission and preference disagree. Toggles write to
 * PreferenceStore and call the saved-search, retailer or alarm collaborators; screen tracking is
 * forwarded to a SessionTracker.
 */
package it.jalvatia.android.ui.drawer.push.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.country.factory.CountryRegistry
import com.melretec.location.domain.LocationRepository
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.pushsettings.PushSettingsEvents
import com.melretec.sftracker.dvc.pushsettings.PushSettingsSession
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.sdk.domain.getter.SdkGetter
import it.jalvatia.android.session.SessionManager
import it.jalvatia.android.session.mobileuser.MobileUserSession
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.common.adapters.recycler.category.CategoryKind
import it.jalvatia.android.ui.common.adapters.recycler.category.CategoryPredicates
import it.jalvatia.android.ui.drawer.push.contract.PushSettingsContract
import it.jalvatia.android.ui.drawer.push.contract.SettingsView
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModel
import it.jalvatia.android.ui.drawer.push.model.DrawerPushModelImpl
import it.jalvatia.android.ui.launchers.pushes.PushType
import it.jalvatia.android.ui.preferred.savedsearches.domain.SavedSearchesUseCase
import it.jalvatia.android.ui.preferredretailers.usecases.PreferredRetailersUseCase
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.push.PushNotificationGate
import it.evsaria.android.R
import kotlin.collections.L0
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Defaulted parameters wire production objects. By default the category list is read from, and
 * written back to, the SessionManager singleton through the companion functions.
 */
class PushSettingsViewModel(
    private val baseContext: Tracker,
    private val pushSettingsRepository: PushSettingsSession,
    private val countryFactory: CountryRegistry,
    private val preferredRetailersUseCase: PreferredRetailersUseCase,
    private val savedSearchesUseCase: SavedSearchesUseCase,
    private val connectionChecker: ConnectionChecker,
    private val pushManager: PushNotificationGate,
    private val localPreferences: PreferenceStore,
    private val positionProvider: PositionProvider,
    private val locationDomain: LocationRepository,
    private val settingsGetter: SdkGetter,
    private val alarmScheduler: PushSettingsRepository,
    private val settingsModel: DrawerPushModel = DrawerPushModelImpl(locationDomain),
    private val categoryStoreGetter: () -> List<Category> = { getCategoryStore() },
    private val notificationMapper: NotificationMapper = DefaultNotificationMapper(),
    private val mobileUserSession: MobileUserSession = MobileUserSession.create(
        localPreferences,
        positionProvider,
        connectionChecker,
        countryFactory,
        settingsGetter
    ),
    private val categoriesConsumer: (List<Category>) -> Unit = { categories -> storeCategories(categories) },
    private val featureFlags: SettingsView = PushSettingsContract.featureFlags(),
    private val sessionTrackerKeys: TaggingHandler,
    private val dispatcher: CoroutineDispatcher = Dispatchers.b(),
) : ViewModel(), ScreenTracker {

    // Receives the ScreenTracker calls start, stop and setTrackingConfig.
    private val tracker = SessionTracker(pushSettingsRepository)
    // Lazy, so isEnabled is read on first use and cached for the ViewModel's lifetime; later
    // changes are not seen, and both the item list and updateSetting rely on this one value.
    private val trackingEnabled: Boolean by lazy { sessionTrackerKeys.isEnabled() }

    // Permission snapshots taken at construction; the sync functions compare fresh reads against
    // them to emit only when the permission changed since the last check.
    private var shoppingAlertEnabled = pushManager.isEnabled(PushType.SHOPPING_ALERT)
    private var savedSearchesEnabled = pushManager.isEnabled(PushType.SAVED_SEARCHES)

    // No replay: a value emitted while nothing collects is dropped, so the view must be collecting
    // before syncSettings or updateSetting runs.
    private val savedSearchesEvents = MutableSharedFlow<PushType>()
    private val savedSearchesEventsFlow: SharedFlow<PushType> = savedSearchesEvents
    private val shoppingAlertEvents = MutableSharedFlow<PushSettingsItem>()
    private val shoppingAlertEventsFlow: SharedFlow<PushSettingsItem> = shoppingAlertEvents
    private val retailerEvents = MutableSharedFlow<PushSettingsItem>()
    private val retailerEventsFlow: SharedFlow<PushSettingsItem> = retailerEvents
    // replay = 1 keeps the latest count header, so a collector that subscribes after the count
    // arrived still receives it.
    private val pushCountEvents =
        MutableSharedFlow<Pair<PushTypeHeader, PushTypeCountNotifications>>(replay = 1)
    private val pushCountEventsFlow: SharedFlow<Pair<PushTypeHeader, PushTypeCountNotifications>> =
        pushCountEvents

    // Adapts the model's Int flow so each value becomes a header/count pair on pushCountEvents.
    private inner class PushCountCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) = emitCount(value)
    }

    // A preference counts only while the permission is granted: a stored true with permission
    // denied gives false. The memo is emitted only on a permission change, but the use case is
    // synced on every call.
    private fun launchSavedSearchesSync() {
        viewModelScope.launch {
            val isSavedSearchesEnabled = pushManager.isEnabled(PushType.SAVED_SEARCHES)
            val isPreferenceEnabled = localPreferences.isSavedSearchesSettingEnabled() &&
                    isSavedSearchesEnabled

            if (isSavedSearchesEnabled != savedSearchesEnabled) {
                savedSearchesEnabled = isSavedSearchesEnabled
                retailerEvents.emit(
                    PushTypeMemo(PushAlertType.SAVED_SEARCHES, isPreferenceEnabled)
                )
            }

            savedSearchesUseCase.sync(isPreferenceEnabled)
        }
    }

    // Unlike the saved-search path, nothing is synced here; a memo is emitted only when the
    // permission differs from the snapshot.
    private fun launchShoppingAlertSync() {
        viewModelScope.launch {
            val isPushEnabled = pushManager.isEnabled(PushType.SHOPPING_ALERT)
            if (isPushEnabled != shoppingAlertEnabled) {
                shoppingAlertEnabled = isPushEnabled
                val isAlertEnabled = localPreferences.isPreferredRetailersSettingEnabled() &&
                        isPushEnabled
                shoppingAlertEvents.emit(
                    PushTypeMemo(PushAlertType.PREFERRED_RETAILERS, isAlertEnabled)
                )
            }
        }
    }

    // Returns -1 when the flag is off. Otherwise it returns the stored count and records its
    // mapped categories as the old value, the counterpart of setNewCategories in updatePushCount.
    private fun loadPushCount(): Int {
        return if (featureFlags.isEnabled()) localPreferences.getPushCount()
            .also { countId ->
                pushSettingsRepository.setOldCategories(notificationMapper.toCategories(countId))
            }
        else -1
    }

    // A header followed by the stored categories of kind ALERT; empty when the flag is off.
    private fun buildCategoryItems(): List<PushSettingsItem> {
        return if (featureFlags.isEnabled()) {
            listOf(PushTypeHeader(R.string.notification_for_category)) +
                    categoryStoreGetter()
                        .filter { item -> CategoryPredicates.isKindEnabled(item, CategoryKind.ALERT) }
                        .L0()
        } else {
            emptyList()
        }
    }

    // Each memo is on only when its preference and its system permission are both true, the same
    // rule the sync functions use.
    private fun buildSettingsItems(): List<PushSettingsItem> {
        val header = PushTypeHeader(R.string.push_settings_header_memo)
        val preferredRetailers = PushTypeMemo(
            PushAlertType.PREFERRED_RETAILERS,
            localPreferences.isPreferredRetailersSettingEnabled() &&
                    pushManager.isEnabled(PushType.SHOPPING_ALERT)
        )
        val savedSearches = PushTypeMemo(
            PushAlertType.SAVED_SEARCHES,
            localPreferences.isSavedSearchesSettingEnabled() &&
                    pushManager.isEnabled(PushType.SAVED_SEARCHES)
        )

        // Without tracking, the expiration entry is left out, matching updateSetting, which
        // ignores EXPIRATION in that case.
        if (!trackingEnabled) {
            return listOf(header, preferredRetailers, savedSearches)
        }

        // The expiration entry sits right below the header.
        return listOf(
            header,
            PushTypeMemo(
                PushAlertType.EXPIRATION,
                localPreferences.isExpirationEnabled()
            ),
            preferredRetailers,
            savedSearches,
        )
    }

    // Runs on the injected dispatcher, off the main thread when the default is kept.
    fun loadExpirationSettings() {
        viewModelScope.launch(dispatcher) { settingsModel.fetchSettings() }
    }

    // Each call starts another collector, so every count is then emitted once per call made.
    fun observePushCount() {
        viewModelScope.launch { settingsModel.pushCountFlow().flowOn(dispatcher).collect(PushCountCollector()) }
    }

    // Settings items come before category items in the result. Example: flag off and tracking off
    // gives (-1, [memo header, preferred retailers, saved searches]).
    fun getItemsWithCount(): Pair<Int, List<PushSettingsItem>> {
        val categoryItems = buildCategoryItems()
        val pushCount = loadPushCount()
        val settingsItems = buildSettingsItems()

        return pushCount to (settingsItems + categoryItems)
    }

    fun getPushCountFlow(): SharedFlow<Pair<PushTypeHeader, PushTypeCountNotifications>> =
        pushCountEventsFlow

    fun getSavedSearchesFlow(): SharedFlow<PushType> = savedSearchesEventsFlow

    fun getDrawerContract(): SettingsView = featureFlags

    fun getShoppingAlertFlow(): SharedFlow<PushSettingsItem> = shoppingAlertEventsFlow

    fun getRetailerFlow(): SharedFlow<PushSettingsItem> = retailerEventsFlow

    // The two syncs run as separate coroutines, with no ordering between their emissions.
    fun syncSettings() {
        launchShoppingAlertSync()
        launchSavedSearchesSync()
    }

    // Persists the chosen count and reports its mapped categories as the new value.
    fun updatePushCount(countId: Int) {
        localPreferences.setPushCount(countId)
        pushSettingsRepository.setNewCategories(notificationMapper.toCategories(countId))
    }

    // Each branch writes the preference only while the matching push permission is granted. When
    // it is denied, nothing is stored; the push type and a false memo are emitted instead.
    fun updateSetting(type: PushAlertType, isEnabled: Boolean) {
        viewModelScope.launch(dispatcher) {
            when (type) {
                PushAlertType.EXPIRATION -> {
                    // Ignored without tracking, since no expiration entry is shown then.
                    if (!trackingEnabled) return@launch
                    localPreferences.setExpirationEnabled(isEnabled)
                    // Schedules or cancels the alarm to match the stored flag.
                    if (isEnabled) alarmScheduler.scheduleExpiration() else alarmScheduler.cancelExpiration()
                }

                PushAlertType.PREFERRED_RETAILERS -> {
                    if (pushManager.isEnabled(PushType.SHOPPING_ALERT)) {
                        localPreferences.setPreferredRetailersEnabled(isEnabled)
                        // Turning off also calls disable on the retailers use case; turning on
                        // only stores the preference.
                        if (!isEnabled) {
                            preferredRetailersUseCase.disable()
                        }
                    } else {
                        savedSearchesEvents.emit(PushType.SHOPPING_ALERT)
                        shoppingAlertEvents.emit(PushTypeMemo(type, false))
                    }
                }

                PushAlertType.SAVED_SEARCHES -> {
                    if (pushManager.isEnabled(PushType.SAVED_SEARCHES)) {
                        localPreferences.setSavedSearchesEnabled(isEnabled)
                        // Syncs with the new value directly, as it equals the combined preference
                        // while the permission is granted.
                        savedSearchesUseCase.sync(isEnabled)
                    } else {
                        savedSearchesEvents.emit(PushType.SAVED_SEARCHES)
                        retailerEvents.emit(PushTypeMemo(type, false))
                    }
                }
            }
        }
    }

    // No-op when the flag is off. Otherwise the selected categories are marked active, passed to
    // the consumer, then the mobile user session is refreshed.
    fun onCategoriesSelected(selectedCategories: List<Category>) {
        if (featureFlags.isEnabled()) {
            selectedCategories.markAsAlert()
            refreshCategories()
        }
    }

    // Only records the tracking event.
    fun openSystemSettings() {
        baseContext.track(PushSettingsEvents.OPEN_SYSTEM_SETTINGS)
    }

    override fun start() = tracker.start()

    override fun stop() = tracker.stop()

    override fun setTrackingConfig(origin: TrackingOrigin) = tracker.setSource(origin)

    // Pairs the count header string resource with the count for the replayed flow.
    private suspend fun emitCount(count: Int) {
        pushCountEvents.emit(PushTypeHeader(R.string.push_settings_header_count_push) to PushTypeCountNotifications(count))
    }

    private fun refreshCategories() = mobileUserSession.refresh()

    // onEach sets each category's active preference in place and returns the same list, which is
    // then handed to categoriesConsumer.
    private fun List<Category>.markAsAlert() = onEach { it.setActivePreference(true) }
        .also(categoriesConsumer)

    companion object {
        private fun getCategoryStore(): List<Category> =
            SessionManager.getInstance().categories

        // Stores each category by id in the session's map, replacing any entry that already has
        // the same id.
        private fun storeCategories(categories: List<Category>) {
            categories.forEach { category ->
                SessionManager.getInstance()
                    .getCategoryMap()
                    .put(category.id, category)
            }
        }
    }
}
