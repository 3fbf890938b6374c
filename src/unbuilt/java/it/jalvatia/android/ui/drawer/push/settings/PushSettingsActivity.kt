/*
 * Shows and edits push notification settings as a list whose state comes from a view model built
 * by a custom factory. onCreate must inflate the binding, register the result launcher and create
 * the adapter before it starts the coroutines that collect flows from the view model and the
 * category settings store and push their values into the adapter. Checkbox taps go back through
 * the adapter listener to the view model or the store. Returning from the launched screen with
 * RESULT_OK refreshes the categories.
 */
package it.jalvatia.android.ui.drawer.push.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.dvc.session.identifiers.DefaultIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PushSettingsDeleteIdentifier
import dagger.hilt.android.AndroidEntryPoint
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.ActivityPushSettingsBinding
import it.jalvatia.android.handler.tagging.TaggingHandler
import it.jalvatia.android.sdk.domain.getter.SdkGetter
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.ui.drawer.push.settings.adapter.CategorySeparatorDecoration
import it.jalvatia.android.ui.drawer.push.settings.adapter.PushSettingsAdapter
import it.jalvatia.android.ui.launchers.pushes.PushChannelId
import it.jalvatia.android.ui.launchers.pushes.getChannelId
import it.jalvatia.android.ui.mainscreen.featurediscovery.FeatureDiscoveryIntentBuilder
import it.jalvatia.android.ui.mainscreen.highlight.viewmodel.HighlightViewModelFactory
import it.jalvatia.android.ui.preferred.savedsearches.domain.SavedSearchesRepository
import it.jalvatia.android.utils.AlertDialogUtils
import it.jalvatia.android.utils.connection.ConnectionChecker
import it.jalvatia.android.utils.coroutines.mainDispatcher
import it.jalvatia.android.utils.intent.ActivityNavigator
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.intent.openIfResolvable
import it.jalvatia.android.utils.push.PushNotificationGate
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushSettingsActivity : BasePushSettingsActivity() {

    companion object {
        /**
         * Intent extra key read by isOpenedExternally. When the extra is absent, the screen is
         * treated as opened from inside the app.
         */
        private const val EXTRA_EXTERNAL_MODIFIER = "NotificationSettingsActivity.extraExternal"
    }

    @Inject
    lateinit var taggingHandler: TaggingHandler

    @Inject
    lateinit var sdkGetter: SdkGetter

    @Inject
    lateinit var connectionChecker: ConnectionChecker

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var pushNotificationGate: PushNotificationGate

    @Inject
    lateinit var savedSearchesRepository: SavedSearchesRepository

    @Inject
    lateinit var pushSettingsUi: PushSettingsUi

    /**
     * Built lazily through HighlightViewModelFactory, so the injected fields must already be set
     * before first access, which is in onCreate. The factory receives DefaultIdentifier, while the
     * delete dialog uses PushSettingsDeleteIdentifier.
     */
    private val highlightViewModel: PushSettingsViewModel by viewModels {
        HighlightViewModelFactory(
                taggingHandler,
                appPreferences,
                remoteConfig,
                sdkGetter,
                pushNotificationGate,
                locationRepository,
                pushSettingsUi,
                connectionChecker,
                sessionTracker,
                DefaultIdentifier,
                savedSearchesRepository
        )
    }

    /**
     * The view model itself acts as the ScreenTracker for this screen.
     */
    override fun getTrackingScreen(): ScreenTracker = highlightViewModel

    private lateinit var binding: ActivityPushSettingsBinding

    /**
     * Lazy, so it must not be read before onCreate assigns binding, or the lateinit throws.
     */
    private val recyclerView: RecyclerView by lazy {
        binding.recyclerView
    }

    // True when the screen was opened from outside the app
    private val isOpenedExternally: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_EXTERNAL_MODIFIER, false)
    }
    private lateinit var adapter: PushSettingsAdapter
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Set by the scroll listener and read in collectAdapterState to decide whether a list update
     * should scroll back to the top.
     */
    private var scrolledTop: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPushSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered in onCreate because an activity must register for results before it reaches
        // STARTED. showDeleteDialog uses this launcher, and its result goes to onSettingsResult.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSettingsResult(it)
        }
        setDisplayHomeAsUp(true)
        setHomeButtonEnabled(true)
        setupUI(savedInstanceState)
        // Must run before the collectors and loadItems, because they all use the lateinit adapter.
        setupRecyclerView()
        collectSavedSearches()
        collectSelectedPage()
        collectAdapterState()
        loadItems()
        highlightViewModel.start()
    }

    private fun setupUI(savedInstanceState: Bundle?) {
        // A null bundle means first creation, so system settings are opened once and not again
        // after a configuration change.
        if (savedInstanceState == null) {
            highlightViewModel.openSystemSettings()
        }
        setToolbarTitle()
    }

    private fun setToolbarTitle() {
        toolbar?.setTitle(R.string.push_settings_title_toolbar)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including coming back from the system settings
        // opened in setupUI.
        highlightViewModel.syncSettings()
    }

    override fun onBackPressed(isBackPressed: Boolean) {
        super.onBackPressed(isBackPressed)
        // Saves which categories are enabled before deciding where back navigation goes.
        highlightViewModel.markCategoriesAlert(adapter.getEnabledCategories())
        // When the screen was opened from outside the app, back opens another activity through
        // ActivityNavigator and closes this one, instead of only finishing.
        if (isBackPressed && isOpenedExternally) {
            ActivityNavigator.openActivity(context = this)
            closeActivity()
            return
        }
        super.onBackPressed(isBackPressed)
    }

    private fun onSettingsResult(result: ActivityResult) {
        // Any other result code, such as a cancelled dialog, leaves the categories unchanged.
        if (result.resultCode == RESULT_OK) {
            highlightViewModel.refreshCategories()
        }
    }

    private fun showDeleteDialog() {

        val message = getString(R.string.push_delete_dialog_message)

        val intent = FeatureDiscoveryIntentBuilder(
                R.drawable.artwork_notification_cancel,
                R.string.push_delete_positive_button,
                R.string.push_delete_negative_button,
                message = message,
                identifier = PushSettingsDeleteIdentifier
        )
        // The result comes back through launcher to onSettingsResult.
        intent.show(this, launcher)
    }

    private fun setupRecyclerView() {
        adapter = PushSettingsAdapter(listener)
        // The view cache size comes from an integer resource.
        recyclerView.setItemViewCacheSize(recyclerView.resources.getInteger(R.integer.gridview_cache_small_size))
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scroll = recyclerView.computeVerticalScrollOffset()
                // Offset is measured in pixels from the top of the list. An offset of 150 gives
                // true; an offset of 200 gives false.
                scrolledTop = scroll <= 190
            }
        })
        // If the drawable cannot be loaded, the list simply gets no separators.
        getDrawable(R.drawable.list_separator)?.also {
            recyclerView.addItemDecoration(CategorySeparatorDecoration(it))
        }
    }

    private fun collectSavedSearches() {
        lifecycleScope.launch {
            // Each saved-searches value emitted by the store is forwarded to the view model as a
            // push count update.
            PushCategorySettingsStore.savedSearchesFlow().collect {
                highlightViewModel.updatePushCount(it)
            }
        }
    }

    private fun collectSelectedPage() {
        lifecycleScope.launch {
            // Every emission shows a new dialog. The emitted PushChannelId is captured, so the
            // positive button opens the settings for that channel.
            highlightViewModel.getPushCountFlow().collect {
                AlertDialogUtils.buildAlertDialog(this@PushSettingsActivity,
                        message = getString(R.string.preferred_retailer_dialog_notification_disabled_by_system_message),
                        positiveText = getString(R.string.preferred_retailer_dialog_notification_disabled_by_system_positive_action),
                        negativeText = getString(R.string.preferred_retailer_dialog_notification_disabled_by_system_negative_action),
                        onPositiveClick = { view -> openNotificationSettings(it, view) }
                ).show()
            }
        }
        lifecycleScope.launch {
            highlightViewModel.getShoppingAlertFlow().collect {
                // Values that are not PushTypeHeader are ignored. Shopping alert headers drive the
                // preferred-retailers checkbox.
                if (it is PushTypeHeader) {
                    adapter.setPreferredRetailersChecked(it)
                }
            }
        }
        lifecycleScope.launch {
            highlightViewModel.getRetailerFlow().collect {
                // Retailer flow headers drive the saved-searches checkbox.
                if (it is PushTypeHeader) {
                    adapter.setSavedSearchesChecked(it)
                }
            }
        }
    }

    private fun collectAdapterState() {
        lifecycleScope.launch(mainDispatcher()) {
            // Collection stops when the activity drops below STARTED and restarts when it is
            // started again, so the adapter is only updated while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                highlightViewModel.getItemsWithCount().collect {
                    adapter.toggleCountNotifications(it) {
                        // Jumps back to the first row only if the user was already near the top,
                        // so a scrolled-down user is not moved.
                        if (scrolledTop) {
                            recyclerView.smoothScrollToPosition(0)
                        }
                    }
                }
            }
        }
    }

    private fun loadItems() {
        lifecycleScope.launch {
            val (count, items) = highlightViewModel.getInitialItems()
            // The count is published to the store only when notifications are enabled. The items
            // are shown either way.
            if (highlightViewModel.getNotificationsState().isEnabled()) {
                PushCategorySettingsStore.emitSavedSearchesCount(count)
            }
            // A mutable copy is passed, so the adapter can change its list without touching the
            // returned one.
            adapter.setItems(items.toMutableList())
        }
    }

    /**
     * Initialized when the activity object is constructed, so it already exists when
     * setupRecyclerView passes it to the adapter.
     */
    private val listener = object : PushSettingsAdapter.Listener {
        override fun onTypeChecked(type: PushAlertType, checked: Boolean) {
            highlightViewModel.updateSetting(type, checked)
        }

        override fun onCategoryChecked(category: Category, checked: Boolean) {
            // Runs in lifecycleScope, so the store write is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                PushCategorySettingsStore.setCategoryEnabled(category, checked)
            }
        }

        override fun onCountNotificationsClicked() {
            showDeleteDialog()
        }
    }

    private fun openNotificationSettings(it: PushChannelId, view: View?) {
        // The channel comes from getChannelId for the given id. The view argument is not used.
        openIfResolvable(this, IntentHelper.notificationSettingsIntent(this, getChannelId(it)), null)
    }
}
