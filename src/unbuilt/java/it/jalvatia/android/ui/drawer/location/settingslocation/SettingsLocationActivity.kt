/*
 * Hosts a location picker that sets the user's position either from a typed ZIP code or address
 * with place predictions, or from a one-shot GPS fix. Text changes, prediction results and button
 * clicks arrive through listener callbacks, and the chosen prediction or GPS result is handed to
 * the position manager before the screen closes via scheduleFinish. The locationRequested flag is
 * shared state: it guards against starting a second GPS request, hides predictions while a fix is
 * pending, and lets onResume and the request coroutine both deliver a location without handling it
 * twice. Permission requests and permission state changes come from flows on the permission
 * controller, collected in lifecycleScope.
 */
package it.jalvatia.android.ui.drawer.location.settingslocation

import android.app.Activity
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melretec.common.utils.isAboveAndroid10
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.location.data.model.LocationData
import com.melretec.location.data.model.LocationSource
import com.melretec.location.data.model.locationexception.GpsDisabledException
import com.melretec.location.data.model.locationexception.GpsPermissionDeniedException
import com.melretec.location.data.model.locationexception.WrongCountryException
import com.melretec.location.data.model.mapsgeolocation.Prediction
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.settingslocation.SettingsLocationEvent
import com.melretec.sftracker.dvc.settingslocation.SettingsLocationTracker
import it.jalvatia.android.databinding.SettingsLocationBinding
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.sftracker.SessionTracker
import it.jalvatia.android.ui.common.customviews.RequestThrottle
import it.jalvatia.android.ui.common.customviews.edittext.PlacesAutoCompleteTextView
import it.jalvatia.android.ui.common.customviews.edittext.adapter.PlacesAutocompleteRecyclerAdapter
import it.jalvatia.android.utils.DialogFactory
import it.jalvatia.android.utils.KeyboardUtils
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.ext.getSessionIdentifier
import it.jalvatia.android.utils.ext.isOnboardingOrigin
import it.jalvatia.android.utils.ext.isStartupOrigin
import it.jalvatia.android.utils.ext.overrideTransition
import it.jalvatia.android.utils.intent.ActivityNavigator
import it.jalvatia.android.utils.location.LocationDialog
import it.jalvatia.android.utils.location.LocationErrorHandler
import it.jalvatia.android.utils.location.OkRetryDialog
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.PermissionChecker
import it.jalvatia.android.utils.permissions.location.ActivityLocationPermissions
import it.jalvatia.android.utils.permissions.location.LocationPermission
import it.jalvatia.android.utils.permissions.location.LocationPermissionController
import it.jalvatia.android.utils.permissions.location.LocationPermissionControllerImpl
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager
import it.jalvatia.android.utils.permissions.location.LocationPermissionScreen
import it.jalvatia.android.utils.permissions.location.LocationPermissionState
import it.jalvatia.android.utils.permissions.location.LocationPermissionStateResolver
import it.jalvatia.android.utils.permissions.location.LocationPermissionsHandler
import it.jalvatia.android.utils.permissions.location.handleLocationPermissionRequest
import it.jalvatia.android.utils.permissions.location.showPermissionSnackbar
import it.evsaria.android.R
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Besides handling clicks, the activity receives delayed text and clear events from the search bar
 * and prediction availability, loading and selection events from the places input; every such
 * callback runs on this one instance and reads the same mutable fields.
 */
class SettingsLocationActivity : Hilt_SettingsLocationActivity(),
    View.OnClickListener,
    SettingsLocationAutoCompleteTextView.DelayedTextChangeListener,
    PlacesAutoCompleteTextView.PredictionAvailabilityListener {

    @Inject
    lateinit var tracker: Tracker

    /**
     * Created on first use so that the injected tracker is already set when create is called.
     */
    private val settingsTracker by lazy { SettingsLocationTracker.create(tracker) }

    private lateinit var binding: SettingsLocationBinding

    /**
     * All view shortcuts are lazy and read binding, so none of them may be touched before onCreate
     * assigns binding; an earlier access throws because binding is lateinit.
     */
    private val containerLayout by lazy { binding.locationSettingsContainer }
    private val resultsList by lazy { binding.locationSettingsList }
    private val progressOverlay by lazy { binding.locationSettingsLoading }
    private val searchInput by lazy { binding.searchLocationBar.searchLocationInput }
    private val closeButton by lazy { binding.searchLocationBar.searchLocationCancel }
    private val countrySelector by lazy { binding.countrySelectorContainer.countrySelector }
    private val confirmButton by lazy { binding.locationSettingsActions.locationSettingsActionsChangeMode }
    private val secondaryButton by lazy { binding.locationSettingsActions.locationSettingsActionsGps }
    private val permissionActions by lazy { binding.locationSettingsActions.locationSettingsPermissionContainer }
    private val permissionButton by lazy { binding.locationSettingsActions.locationSettingsPermissionButton }
    private val hintText by lazy { binding.locationSettingsActions.locationSettingsPermissionText }
    /**
     * The retry action reruns the whole GPS flow, which only starts if no request is already
     * pending.
     */
    private val locationProvider: OkRetryDialog by lazy {
        LocationDialog(this).also {
            it.setOnRetryListener {
                startLocationFlow()
            }
        }
    }
    /**
     * Constructed with a window of TimeUnit.SECONDS.toMillis(6), that is 6000 ms, and used only
     * for the no-predictions toast.
     */
    private val toastHelper by lazy { RequestThrottle(TimeUnit.SECONDS.toMillis(6)) }
    private val permissionsManager: LocationPermissionsHandler by lazy { ActivityLocationPermissions(this) }
    private val permissionsHelper: PermissionChecker by lazy { LocationPermissionChecker(this) }
    /**
     * The controller combines the permission checker, the request handler and stored permission
     * preferences; its permissionRequests and permissionStates flows drive the two observers
     * started in onCreate.
     */
    private val permissionsViewModel: LocationPermissionController by lazy {
        LocationPermissionControllerImpl(
            permissionsHelper = permissionsHelper,
            permissionsManager = permissionsManager,
            manager = permissionPreferences()
        )
    }
    private val locationPermissionHelper: LocationPermissionManager by lazy {
        LocationPermissionStateResolver(permissionsManager, permissionsHelper)
    }

    /**
     * Set only by onPlaceResolved and cleared by every setLoading call, so a prediction chosen
     * before a GPS request starts is dropped.
     */
    private var pendingPrediction: Prediction? = null

    private var queryString = ""
    /**
     * Starts in ZIP code mode; the mode value is also used as the prediction search threshold and
     * is saved across recreation.
     */
    private var searchMode = LocationInputMode.ZIP_CODE

    private var source: TrackingOrigin = UnknownSession
    /**
     * True from the start of a GPS request until a location is handled or the request fails.
     */
    private var locationRequested = false
    private var locationSettingsLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * The keyboard is opened only after the slide-in animation, and not while a GPS request is
     * pending.
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (!locationRequested) {
            focusSearchInput()
        }
    }

    override fun onPlaceResolved(prediction: Prediction) {
        pendingPrediction = prediction
        selectPrediction()
    }

    override fun createSftrackerScreen(): ScreenTracker = SessionTracker(settingsTracker)

    /**
     * Hides the clear button and result list and passes null to reset the predictions shown in the
     * input.
     */
    override fun onTextCleared() {
        closeButton.visibility = View.GONE
        resultsList.visibility = View.GONE
        searchInput.showPredictions(null)
    }

    /**
     * Records a cancel result and close event before finishing, then uses the slide-up exit
     * matching the slide-down entry from onCreate.
     */
    override fun onBackPressed() {
        cancelSelection()
        finish()
        overrideTransition(
            R.anim.no_change,
            R.anim.anim_exit_sliding_up
        )
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.location_settings_actions_gps -> {
                // A GPS request is only started with a connection; otherwise the no-connection
                // dialog is shown and nothing is tracked.
                if (connectivityChecker().isConnected()) {
                    settingsTracker.trackGpsButtonClicked()
                    requestGpsEnable()
                } else {
                    DialogFactory.showNoConnectionDialog(this)
                }
            }
            R.id.location_settings_actions_change_mode -> {
                toggleSearchMode()
            }
            R.id.location_settings_permission_button -> {
                settingsTracker.trackPermissionButtonClicked()
                requestLocationPermission()
            }
            // Clearing the text leads to onTextCleared, which hides the list and the clear button.
            R.id.search_location_cancel -> searchInput.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideTransition(
            R.anim.anim_enter_sliding_down,
            R.anim.no_change
        )

        // The result launcher is registered during onCreate because the Activity Result API
        // requires registration before the activity reaches STARTED.
        locationSettingsLauncher = createActivityLauncher()
        binding = SettingsLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        countrySelector.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        secondaryButton.setOnClickListener(this)

        // These setup calls read the lazy views, so they must follow the binding inflation and
        // setContentView above.
        setupPermissionCard()
        setupActionBarState()
        setupResultsList()
        setupCountries()
        setupSearchInput()

        // Both flows are collected in lifecycleScope, so collection stops when the activity is
        // destroyed.
        observeGpsState()
        observePermissionState()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The origin decides in scheduleFinish whether closing opens another activity or just
        // finishes.
        source = intent.extras.getSessionIdentifier("SettingsLocationActivity.extraSource")
        // The open event is tracked only on a fresh start, so recreation after rotation does not
        // count a second open.
        if (savedInstanceState == null) {
            tracker.trackEvent(SettingsLocationEvent.Open)
        }
        restoreState(savedInstanceState)
    }

    /**
     * The raw permission result is forwarded to the controller, which may emit a new state on
     * permissionStates that observePermissionState reacts to.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lifecycleScope.launch {
            permissionsViewModel.handlePermissionResult(requestCode, grantResults)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
    }

    override fun onResume() {
        // If a GPS request was pending while the activity was paused, the last known location is
        // checked here; handleLocation ignores it unless it is from GPS and the request is still
        // open.
        if (locationRequested) {
            handleLocation(positionManager().getLastLocation())
        }
        super.onResume()
        // Runs on every resume, so granting permissions elsewhere and returning hides the
        // permission card.
        updatePermissionActionsVisibility()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back by restoreState; the mode is stored by its numeric value, not
        // the enum.
        outState.putString(QUERY_STRING_KEY, queryString)
        outState.putInt(INPUT_MODE_KEY, searchMode.value)
        super.onSaveInstanceState(outState)
    }

    override fun onPredictionsAvailable() {
        // Predictions are not revealed while a GPS request is running, so the list cannot cover
        // the loading state.
        if (!locationRequested) {
            closeButton.visibility = View.VISIBLE
            resultsList.visibility = View.VISIBLE
        }
    }

    override fun onLoading(isLoading: Boolean) {
        if (isLoading) {
            settingsTracker.trackSearchStarted()
        } else {
            settingsTracker.trackSearchCompleted()
        }
    }

    override fun onNoPredictions() {
        // The message is passed as a single-element array together with a short toast duration.
        toastHelper.requestIfAllowed(this, arrayOf(resources.getString(R.string.location_settings_toast)), Toast.LENGTH_SHORT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            closeWithAnimation(true)
        }
        // Every menu item is reported as handled, not only the home button.
        return true
    }

    private fun setLoading(isLoading: Boolean) {
        // Starting or ending a load always discards any pending prediction.
        pendingPrediction = null
        progressOverlay.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Focus is dropped and the input disabled while loading, so the user cannot type during a
        // GPS request.
        if (isLoading) {
            searchInput.clearFocus()
        }
        searchInput.isEnabled = !isLoading
    }

    private fun handleActivityResult(resultCode: Int) {
        // Called with the result of the system dialog launched for the location-settings
        // resolution after a GpsDisabledException.
        when (resultCode) {
            // The request flag was already cleared in the GpsDisabledException branch, so this
            // restart is not blocked by the guard in startLocationFlow.
            Activity.RESULT_OK -> startLocationFlow()
            Activity.RESULT_CANCELED -> {
                // A cancel is only treated as failure if location services are still off; if they
                // are on, the state is left unchanged.
                if (!positionManager().isLocationEnabled()) {
                    locationRequested = false
                    setLoading(false)
                    ToastUtils.showNoPositionServices(this)
                }
            }
        }
    }

    private fun handleLocation(location: LocationData?) {
        // All three checks must hold; network or other sources and calls after the request has
        // ended are ignored.
        if (location != null && location.source == LocationSource.GPS && locationRequested) {
            // Cleared first so that a second delivery of the same fix, from onResume or the
            // coroutine, does nothing.
            locationRequested = false
            val locationString = location.displayName

            // Null or empty display names leave the search text as it was; the success toast,
            // result and finish still happen.
            if (locationString != null && locationString.isNotEmpty()) {
                setSearchText(locationString)
            }

            ToastUtils.showPositionUpdated(this, location)
            setResult(RESULT_OK)
            settingsTracker.trackGpsLocation()
            scheduleFinish()
        }
    }

    /**
     * Does nothing on a fresh start; otherwise the mode is reapplied to the input before the saved
     * query is written back.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // The saved integer is converted back to a mode by locationInputModeOf, with 4 passed as
        // the default when the key is missing.
        searchMode = locationInputModeOf(savedInstanceState.getInt(INPUT_MODE_KEY, 4))
        updateSearchModeUi()
        queryString = savedInstanceState.getString(QUERY_STRING_KEY) ?: ""
        setSearchText(queryString)
    }

    private fun setupSearchInput() {
        // The same adapter instance is set on the list and on the input, so predictions produced
        // by the input appear in this list.
        val recyclerAdapter = PlacesAutocompleteRecyclerAdapter(
            resultsList,
            4
        )
        resultsList.adapter = recyclerAdapter
        searchInput.setPlacesAdapter(recyclerAdapter)
        searchInput.setPredictionListener(this)
        searchInput.setScope(lifecycleScope)
        searchInput.setDelayedTextChangeListener(this)
        closeButton.setOnClickListener(this)
        // Applies the current mode, so the input type, hint and threshold are set before the first
        // keystroke.
        updateSearchModeUi()
    }

    private fun setupPermissionCard() {
        val permissionState = locationPermissionHelper.getPermissionCard(LocationPermissionScreen.LOCATION_SETTINGS)
        // When no card is returned, the button keeps its layout text and gets no click listener.
        if (permissionState != null) {
            permissionButton.setText(permissionState.buttonTextRes)
            permissionButton.setOnClickListener(this)
            hintText.setSpannableText(getString(permissionState.messageRes), 0)
        }
    }

    private fun createActivityLauncher(): ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            handleActivityResult(activityResult.resultCode)
        }

    /**
     * Address mode allows free text and all place types; ZIP code mode uses a numeric keyboard and
     * restricts places to regions.
     */
    private fun updateSearchModeUi() {
        searchInput.setSearchThresholdValue(searchMode.value)
        if (searchMode == LocationInputMode.ADDRESS) {
            searchInput.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            searchInput.setHint(R.string.location_settings_hint_address)
            searchInput.setPlacesRegionsOnly(false)
            confirmButton.setText(R.string.location_settings_button_address)
        } else {
            searchInput.inputType = InputType.TYPE_CLASS_NUMBER
            searchInput.setHint(R.string.location_settings_hint_zip_code)
            searchInput.setPlacesRegionsOnly(true)
            confirmButton.setText(R.string.location_settings_button_zip_code)
        }
    }

    private fun setupCountries() {
        val country = countryManager().getSelectedCountry()
        countrySelector.setCountryData(country)
    }

    private fun setupResultsList() {
        resultsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val divider = ShapeDrawable(RectShape())
        // The divider is one density unit converted to whole pixels and rounded down, for example
        // density 2.75 gives 2 px and density 1 gives 1 px.
        divider.intrinsicHeight = resources.displayMetrics.density.toInt()
        divider.paint.color = ContextCompat.getColor(this, R.color.neutral_medium_dark_t3_a100)
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(divider)
        resultsList.addItemDecoration(decoration)
        // Turning off change animations stops item updates in the prediction list from
        // cross-fading.
        if (resultsList.itemAnimator is SimpleItemAnimator) {
            (resultsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * The keyboard is hidden at once, and the screen closes after the platform's short animation
     * duration so the keyboard and toasts settle first.
     */
    private fun scheduleFinish() {
        KeyboardUtils.hideKeyboard(this)
        searchInput.postDelayed(
            {
                // For startup or onboarding origins, ActivityNavigator.openActivity is called
                // instead of finish, and the same exit transition follows.
                if (isStartupOrigin(source) || isOnboardingOrigin(source)) {
                    ActivityNavigator.openActivity(this, false)
                } else {
                    finish()
                }
                overrideTransition(R.anim.no_change, R.anim.anim_exit_sliding_up)
            },
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    private fun updatePermissionActionsVisibility() {
        // The card is shown only above Android 10 and only if either foreground or background
        // location permission is missing.
        if (isAboveAndroid10 && (!hasBackgroundPermission() || !hasLocationPermission())) {
            permissionActions.visibility = View.VISIBLE
        } else {
            permissionActions.visibility = View.GONE
        }
    }

    private fun startLocationFlow() {
        // Re-entry guard: retries, permission grants and button clicks all call this, but only one
        // GPS request runs at a time.
        if (locationRequested) return

        locationRequested = true
        setLoading(true)
        ToastUtils.showPositionChecking(this)

        lifecycleScope.launch {
            val result = positionManager().requestGpsPosition()

            // On success the returned location goes through handleLocation, which also sets
            // RESULT_OK and schedules the finish.
            result.onSuccess {
                handleLocation(result.getOrNull())
            }

            result.exceptionOrNull()?.let { exception ->
                when (exception) {
                    is GpsDisabledException -> {
                        // The error handler receives the launcher so that a settings resolution
                        // can report back through handleActivityResult.
                        LocationErrorHandler.handleLocationError(this@SettingsLocationActivity, exception.apiException, locationSettingsLauncher)
                        locationRequested = false
                        setLoading(false)
                    }

                    is WrongCountryException -> {
                        // Unlike the other failures, this branch keeps the loading overlay and
                        // still closes the screen.
                        locationRequested = false
                        // result code for a location outside the selected country
                        setResult(7)
                        settingsTracker.trackGpsLocation()
                        scheduleFinish()
                    }

                    is GpsPermissionDeniedException -> {
                        locationRequested = false
                        setLoading(false)
                        ToastUtils.showNoPositionServices(this@SettingsLocationActivity)
                    }

                    else -> {
                        // Any other failure opens the retry dialog, whose retry action calls this
                        // method again.
                        locationProvider.show()
                        locationRequested = false
                        setLoading(false)
                    }
                }
            }
        }
    }

    /**
     * A null prediction skips the position update, tracking and RESULT_OK, but the screen still
     * closes.
     */
    private fun selectPrediction() {
        pendingPrediction?.let {
            lifecycleScope.launch {
                // The selection is stored in a coroutine, while the finish is scheduled
                // immediately after it is launched.
                positionManager().selectPrediction(it)
            }
            settingsTracker.trackPredictionSelected()
            setResult(RESULT_OK)
        }
        scheduleFinish()
    }

    private fun setSearchText(text: String) {
        searchInput.setText(text, false)
    }

    private fun focusSearchInput() {
        // Guards against opening the keyboard when the enter animation completes on an activity
        // already closing.
        if (isFinishing) {
            return
        }

        searchInput.requestFocus()
        KeyboardUtils.showKeyboard(searchInput)
    }

    private fun toggleSearchMode() {
        if (searchMode == LocationInputMode.ZIP_CODE) {
            searchMode = LocationInputMode.ADDRESS
            settingsTracker.trackAddressModeSelected()
        } else {
            searchMode = LocationInputMode.ZIP_CODE
            settingsTracker.trackZipCodeModeSelected()
        }

        // The text is cleared before the new mode is applied, so an entry typed for one mode is
        // never kept for the other.
        setSearchText("")
        updateSearchModeUi()
    }

    private fun observeGpsState() {
        lifecycleScope.launch {
            // Each permission request emitted by the controller is handed to
            // handleLocationPermissionRequest with this activity as both arguments.
            permissionsViewModel.permissionRequests.collect {
                handleLocationPermissionRequest(it, this@SettingsLocationActivity, this@SettingsLocationActivity)
            }
        }
    }

    private fun observePermissionState() {
        lifecycleScope.launch {
            permissionsViewModel.permissionStates.collect {
                when (it) {
                    // Either level of granted permission starts a GPS request and also schedules
                    // the finish.
                    LocationPermissionState.ALL,
                    LocationPermissionState.ONLY_FOREGROUND -> {
                        startLocationFlow()
                        scheduleFinish()
                    }

                    // When the system will no longer show the prompt, a snackbar on the container
                    // is shown instead.
                    LocationPermissionState.DONT_ASK_AGAIN,
                    LocationPermissionState.DONT_ASK_AGAIN_FOREGROUND -> {
                        showPermissionSnackbar(
                            this@SettingsLocationActivity,
                            containerLayout,
                            locationPermissionHelper
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private fun cancelSelection() {
        settingsTracker.trackClose()
        setResult(RESULT_CANCELED)
    }

    private fun requestLocationPermission() {
        // A request is made only if either permission is missing; with both granted the click does
        // nothing beyond tracking.
        if (!hasBackgroundPermission() || !hasLocationPermission()) {
            lifecycleScope.launch {
                permissionsViewModel.requestPermission(LocationPermission.LOCATION_SETTINGS)
            }
        }
    }

    private fun requestGpsEnable() {
        // Only background permission is checked here; without it, a permission request replaces
        // the GPS request.
        if (hasBackgroundPermission()) {
            startLocationFlow()
        } else {
            lifecycleScope.launch {
                permissionsViewModel.requestPermission(LocationPermission.LOCATION_SETTINGS)
            }
        }
    }

    private fun hasLocationPermission() = permissionsHelper.hasLocationPermission()

    private fun hasBackgroundPermission() = permissionsHelper.hasBackgroundPermission()

    /**
     * Enables the home-as-up button, adjusts the support action bar when present, and passes it,
     * possibly null, to customizeActionBar.
     */
    override fun setupActionBar() {
        super.enableHomeAsUp(true)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.t(false)
            actionBar.u(false)
            actionBar.x(R.drawable.icon_close)
        }
        customizeActionBar(actionBar)
    }

    private fun setupActionBarState() {
        initToolbar(findToolbar())
        setupActionBar()
    }

    companion object {
        /**
         * The canonical class name prefixes the saved-state keys so they stay distinct from keys
         * written by other classes into the same bundle.
         */
        private val CLASS_NAME: String = SettingsLocationActivity::class.java.canonicalName

        private val QUERY_STRING_KEY = "$CLASS_NAME.queryString"
        private val INPUT_MODE_KEY = "$CLASS_NAME.inputMode"
    }
}
