/*
 * Hosts a map screen whose bottom sheet fragment shows retailer details, and lets the user change
 * the sheet through a filter screen. onCreate inflates the layout, registers the result launcher,
 * attaches the location header observer, restores the session source and bottom sheet type, then
 * places the fragment with those values. The filter menu item launches the filter screen with the
 * current sheet type. An OK result carrying a new type replaces bottomSheetType and is pushed to
 * BottomSheetViewModel, and both values are saved so a recreated activity rebuilds the same sheet.
 */
package it.jalvatia.android.ui.map

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import it.jalvatia.android.databinding.MapActivityBinding
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.ui.drawer.map.filter.MapFilterActivityBuilder
import it.jalvatia.android.ui.mainscreen.header.HeaderLifecycleObserver
import it.jalvatia.android.ui.map.viewmodel.BottomSheetViewModel
import it.jalvatia.android.ui.map.viewmodel.MapEntryPoint
import it.jalvatia.android.ui.map.viewmodel.MapTrackerViewModel
import it.jalvatia.android.ui.map.viewmodel.MapTrackerViewModelFactory
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsMapCallbacks
import it.jalvatia.android.ui.search.retailerdetails.RetailerDetailsMapFragment
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.location.ActivityLocationPermissions
import it.jalvatia.android.utils.permissions.location.LocationPermissionStateResolver
import it.evsaria.android.R

/**
 * Covers the pre-Tiramisu getParcelable calls and the onBackPressed override.
 */
@Suppress("DEPRECATION")
class MapActivity : BaseSessionActivity(), RetailerDetailsMapCallbacks {

    private lateinit var binding: MapActivityBinding
    private var sessionSource: TrackingOrigin? = null
    private var bottomSheetType: BottomSheetType? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private val mapViewModel: BottomSheetViewModel by viewModels()

    private val filterViewModel: MapTrackerViewModel by viewModels(factoryProducer =
    {
        MapTrackerViewModelFactory()
    })

    /**
     * Only an OK result whose extras hold a BottomSheetType under KEY_BOTTOM_SHEET_TYPE changes
     * state; a cancelled result, missing extras or a value of another type is ignored.
     */
    private fun registerResultLauncher() =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == RESULT_OK) {
                val extras = result.data?.extras
                val type = if (extras != null) {
                    // Tiramisu and later use the typed getParcelable; older versions read a
                    // Parcelable and cast it, giving null on a type mismatch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getParcelable(KEY_BOTTOM_SHEET_TYPE, BottomSheetType::class.java)
                    } else {
                        extras.getParcelable<Parcelable>(KEY_BOTTOM_SHEET_TYPE) as? BottomSheetType
                    }
                } else {
                    null
                }
                type?.let {
                    bottomSheetType = it
                    mapViewModel.showBottomSheet(it)
                }
            }
        }

    /**
     * The tracker view model doubles as the screen's session tracker and also receives source
     * changes.
     */
    override fun getSessionTracker(): ScreenTracker = filterViewModel

    override fun onSourceChanged(source: TrackingOrigin) {
        filterViewModel.trackEvent(source)
    }

    override fun onPositionChanged(position: Int) = Unit

    private fun addHeaderObserver() {
        val locationPermissionChecker = LocationPermissionChecker(this)
        val locationPermissionFactory = ActivityLocationPermissions(this)
        val locationPermissionHelper =
            LocationPermissionStateResolver(locationPermissionFactory, locationPermissionChecker)
        lifecycle.addObserver(
            HeaderLifecycleObserver(
                permissionChecker = locationPermissionChecker,
                helper = locationPermissionHelper,
                toolbar = toolbar,
                lifecycleScope = lifecycleScope
            )
        )
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // A fresh start reads the source from the launching intent; a recreation reads it from the
        // saved state, where onSaveInstanceState stored it under the same key.
        sessionSource = when (savedInstanceState) {
            null -> intent?.extras.getSessionIdentifier(KEY_EXTRA_SOURCE)
            else -> savedInstanceState.getSessionIdentifier(KEY_EXTRA_SOURCE)
        }
        bottomSheetType = when (savedInstanceState) {
            null -> {
                val initialType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(KEY_INITIAL_BOTTOM_SHEET_TYPE, BottomSheetType::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(KEY_INITIAL_BOTTOM_SHEET_TYPE) as? BottomSheetType
                }
                // Without an initial type in the intent, the sheet defaults to a categories filter
                // built from the tracker's filtered category IDs, with false as its second
                // argument.
                initialType
                    ?: BottomSheetType.ByCategoriesFilter(filterViewModel.getFilteredCategoryIds(), false)
            }
            else -> {
                // On recreation there is no default, so a missing saved value leaves
                // bottomSheetType null and turns the filter action into a no-op.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable(KEY_INITIAL_BOTTOM_SHEET_TYPE, BottomSheetType::class.java)
                } else {
                    savedInstanceState.getParcelable<Parcelable>(KEY_INITIAL_BOTTOM_SHEET_TYPE) as? BottomSheetType
                }
            }
        }
    }

    private fun showBottomSheet() {
        // Uses the values set by restoreState, so it must run after it; zoom 15 and expandMapTap
        // true are fixed for this entry point.
        val bottomSheet = RetailerDetailsMapFragment.newInstance(
            source = sessionSource,
            entryPoint = MapEntryPoint.LIST_STORES,
            bottomSheetType = bottomSheetType,
            zoom = 15f,
            expandMapTap = true
        )
        // Tagging the fragment lets onBackPressed find it again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.google_map, bottomSheet, KEY_BOTTOM_SHEET_FRAGMENT)
            .commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(KEY_BOTTOM_SHEET_FRAGMENT)
        // A fragment implementing BackPressHandler gets the first chance at the press; returning
        // true consumes it, otherwise the activity's default back handling runs.
        if (fragment is BackPressHandler) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MapActivityBinding.inflate(layoutInflater)
        // Registration happens during onCreate because activity result launchers have to be
        // registered before the activity reaches the started state.
        resultLauncher = registerResultLauncher()
        setContentView(binding.root)
        setHomeAsUp(true)
        setToolbarNavigation(true)
        addHeaderObserver()
        // restoreState runs before showBottomSheet so the fragment receives the restored source
        // and sheet type.
        restoreState(savedInstanceState)
        showBottomSheet()
        filterViewModel.trackMapViewed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_map, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                // With no bottom sheet type, the item falls through to the default handling
                // instead of opening the filter screen.
                bottomSheetType?.let { type ->
                    MapFilterActivityBuilder()
                        .from(this)
                        .withSource(SessionIdentifier)
                        .withBottomSheetType(type)
                        .build()
                        .launch(resultLauncher)
                    return true
                }
                return super.onOptionsItemSelected(item)
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the initial-type key, so restoreState reads back the latest type as the
        // starting sheet, including one chosen through the filter screen.
        outState.putSerializable(KEY_EXTRA_SOURCE, sessionSource)
        outState.putParcelable(KEY_INITIAL_BOTTOM_SHEET_TYPE, bottomSheetType)
    }

    companion object {
        /**
         * KEY_INITIAL_BOTTOM_SHEET_TYPE and KEY_EXTRA_SOURCE match the literal extra keys that
         * MapActivityIntentBuilder writes; KEY_BOTTOM_SHEET_TYPE is the key read from the filter
         * screen's result.
         */
        private const val KEY_BOTTOM_SHEET_FRAGMENT = ".bottomSheetFragment"
        private const val KEY_INITIAL_BOTTOM_SHEET_TYPE = ".initialBottomSheetType"
        private const val KEY_BOTTOM_SHEET_TYPE = ".bottomSheetType"
        private const val KEY_EXTRA_SOURCE = "BaseSessionActivity.extraSource"
    }
}
