/*
 * Shows a landing screen about location permission whose subtitle, link text, buttons and artwork
 * are chosen from the state passed in the starting intent. In onCreate the views are inflated, the
 * settings result launcher is registered and four view model flows are collected. Emitted
 * permission states go to PermissionRequester, and launch requests open the app settings through
 * the launcher. Settings requests fetch the last known location, and finish events close the
 * screen. Results from the permission dialog and from the settings screen are passed back to the
 * view model, which decides the next step.
 */
package it.jalvatia.android.ui.mainscreen.landingpermission

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.sftracker.dvc.session.identifiers.LandingPermissionIdentifier
import it.jalvatia.android.databinding.LandingPermissionBinding
import it.jalvatia.android.ui.base.activity.web.DCWebViewActivity
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.ext.show
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.location.ActivityLocationPermissions
import it.jalvatia.android.utils.permissions.location.LocationPermissionInfo
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager2
import it.jalvatia.android.utils.permissions.location.LocationPermissionScreen
import it.jalvatia.android.utils.permissions.location.LocationPermissionStateResolver
import it.jalvatia.android.utils.permissions.location.PermissionRequester
import it.jalvatia.android.utils.remoteconfig.UrlRemoteConfigData
import it.evsaria.android.R
import kotlinx.coroutines.launch

class LandingPermissionActivity :
    LandingPermissionBaseActivity() {

    private lateinit var binding: LandingPermissionBinding

    /**
     * Must be assigned before the view model is first used, because the factory reads it when the
     * lazy delegate creates the view model; otherwise an UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var remoteConfigProvider: RemoteConfigProvider<UrlRemoteConfigData>

    /**
     * Reads the same ".landingExtra" key that createIntent writes. The typed overload is used from
     * API 33 and the deprecated cast on older versions; the result is null when the extra is
     * missing or of another type.
     */
    private val passedState: LandingPermissionState? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(".landingExtra", LandingPermissionState::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(".landingExtra") as? LandingPermissionState
        } as? LandingPermissionState
    }

    /**
     * Any return from the settings screen calls onSettingsReturned, whatever the result code.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    private val viewModel: LandingPermissionViewModel by viewModels {
        LandingPermissionViewModelFactory(
            LocationPermissionManager2(
                LocationPermissionChecker(this),
                ActivityLocationPermissions(this),
                permissionStorage(),
            ),
            locationProvider(),
            remoteConfigProvider,
            passedState,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LandingPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Activity Result API requires registration before the activity is started, which is
        // why this happens in onCreate and not when settings are opened.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { viewModel.onSettingsReturned() }

        // The views are filled before the observers start, so the first emissions act on a screen
        // that is already set up.
        setupLandingForPermissionState()
        observePermissionState()
        observeLaunchRequests()
        observeSettingsRequests()
        observeFinishEvents()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results reach the view model; the permission names are
        // dropped.
        viewModel.onPermissionsResult(requestCode, grantResults)
    }

    private fun observeFinishEvents() {
        lifecycleScope.launch {
            // Every emitted event closes the activity.
            viewModel.finishEvents.collect { finish() }
        }
    }

    private fun observeLaunchRequests() {
        lifecycleScope.launch {
            // Each request opens the app settings, and the launcher's callback later reports the
            // return.
            viewModel.launchRequests.collect {
                IntentHelper.launchAppSettings(this@LandingPermissionActivity, permissionLauncher)
            }
        }
    }

    private fun observeSettingsRequests() {
        lifecycleScope.launch {
            // Despite its name, this flow triggers the location fetch, not the settings screen.
            viewModel.settingsRequests.collect { loadLocationAndContinue() }
        }
    }

    private fun observePermissionState() {
        lifecycleScope.launch {
            // Each state the view model emits is handed to PermissionRequester together with this
            // activity.
            viewModel.permissionState.collect { state ->
                PermissionRequester.requestLocationPermission(state, this@LandingPermissionActivity, this@LandingPermissionActivity)
            }
        }
    }

    private fun setPrimaryButton(buttonTitle: Int) {
        binding.landingPositiveButton.apply {
            text = getString(buttonTitle)
            setOnClickListener { viewModel.onPrimaryButtonClick() }
        }
    }

    /**
     * A null title leaves the dismiss button as the layout defines it, with no click listener. A
     * click only finishes the screen and does not notify the view model.
     */
    private fun setDismissButton(buttonTitle: Int?) {
        buttonTitle?.let { title ->
            binding.landingNegativeButton.apply {
                setOnClickListener { finish() }
                linkifySpans(getString(title))
            }
        }
    }

    private fun setLinkText(textRes: Int) {
        binding.landingDescription.apply {
            linkifySpans(getString(textRes))
            // The URL is read from the view model at click time, not when the listener is set.
            setLinkClickListener {
                WebViewActivityBuilder()
                    .withActivity(this@LandingPermissionActivity)
                    .withSessionIdentifier(LandingPermissionIdentifier)
                    .withActivityClass(DCWebViewActivity::class.java)
                    .withUrl(viewModel.webUrl)
                    .prepareExtras()
                    .start()
            }
        }
    }

    private fun setSubtitle(res: Int?) {
        // The subtitle is made visible only when a resource is given; otherwise its layout
        // visibility is kept.
        res?.let {
            binding.landingTitle.apply {
                linkifySpans(getString(res))
                visibility = View.VISIBLE
            }
        }
    }

    private fun applyPermissionInfo(
        state: LocationPermissionInfo?,
        mapRes: Int
    ) {
        // A null info leaves all texts and buttons as in the layout, but the artwork is still
        // applied below.
        state?.let {
            setSubtitle(it.subtitle)
            setLinkText(it.textLink)
            setPrimaryButton(it.buttonTitle)
            setDismissButton(it.dismissButtonTitle)
        }
        getDrawable(mapRes)?.let { binding.imgMap.setImageDrawable(it) }
    }

    private fun setupLandingForPermissionState() {
        val resolver = LocationPermissionStateResolver(
            ActivityLocationPermissions(this),
            LocationPermissionChecker(this),
        )

        // Each state maps to one screen config and one drawable, for example DONT_ASK_AGAIN goes
        // to LANDING_USER_DENIED_FOREVER with artwork_permission_location. Both fine-permission
        // states share artwork_location_precise. A null or other state leaves the layout
        // untouched.
        when (passedState) {
            LandingPermissionState.DONT_ASK_AGAIN -> {
                val config = resolver.resolveState(LocationPermissionScreen.LANDING_USER_DENIED_FOREVER)
                applyPermissionInfo(config, R.drawable.artwork_permission_location)
            }

            LandingPermissionState.REMINDER_BACKGROUND -> {
                val config = resolver.resolveState(LocationPermissionScreen.LANDING_REMINDER_BACKGROUND)
                applyPermissionInfo(config, R.drawable.artwork_onboarding_location_precise)
            }

            LandingPermissionState.FINE_PERMISSION -> {
                val config = resolver.resolveState(LocationPermissionScreen.LANDING_FINE_PERMISSION)
                applyPermissionInfo(config, R.drawable.artwork_location_precise)
            }

            LandingPermissionState.LAST_TIME_FINE_PERMISSION -> {
                val config = resolver.resolveState(LocationPermissionScreen.LANDING_LAST_TIME_FINE_PERMISSION)
                applyPermissionInfo(config, R.drawable.artwork_location_precise)
            }

            else -> {
                // ignore
            }
        }
    }

    /**
     * Show the location progress bar, then fetch the last known location
     * and notify the view model; a found position is shown to the user.
     */
    private fun loadLocationAndContinue() {
        binding.progressBar.show()
        ToastUtils.showPositionChecking(this@LandingPermissionActivity)

        lifecycleScope.launch {
            val currentLocation = viewModel.getLastLocation()
            // This is called after the fetch whether or not a location was found; the toast below
            // only appears when one was.
            viewModel.onLocationUpdateDone()
            currentLocation?.let {
                ToastUtils.showPositionUpdated(this@LandingPermissionActivity, currentLocation)
            }
        }
    }

    companion object
}
