/*
 * Hosts the onboarding screen that asks for location access and wires its views to an
 * OnboardingViewModel built from LocationPermissionManager2, PositionProvider and PreferenceStore.
 * onViewCreated starts collecting two flows, location results and uiState events, then fills the
 * texts and calls viewModel.start(). Events are dispatched in handleState, and most of them,
 * including errors, end in finishOnboarding. finishOnboarding notifies both this screen's view
 * model and the activity-scoped SplashViewModel. The permission and settings launchers are
 * registered in onCreate, and their results flow back into the view model.
 */
package it.jalvatia.android.ui.splashsequantial.onboarding

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.api.ApiException
import com.melretec.common.utils.isAndroid12OrAbove
import com.melretec.location.position.PositionProvider
import io.reactivex.disposables.CompositeDisposable
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.databinding.OnboardingBinding
import it.jalvatia.android.sftracker.ScreenTracker
import it.jalvatia.android.ui.splashsequantial.SplashDialogs
import it.jalvatia.android.ui.splashsequantial.SplashViewModel
import it.jalvatia.android.utils.DialogFactory
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.permissions.LocationPermissionChecker
import it.jalvatia.android.utils.permissions.location.ActivityLocationPermissions
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager2
import it.jalvatia.android.utils.permissions.location.LocationPermissionScreen
import it.jalvatia.android.utils.permissions.location.LocationPermissionStateResolver
import it.jalvatia.android.utils.permissions.location.LocationResult2
import it.jalvatia.android.utils.permissions.location.PermissionRequester
import it.jalvatia.android.utils.permissions.location.PermissionSnackbars
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class OnboardingFragment : BaseFragment(), View.OnClickListener {

    /**
     * Read inside the viewModel factory lambda, so it must be injected before viewModel is first
     * accessed.
     */
    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var position: PositionProvider

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: OnboardingBinding? = null
    private val binding get() = _binding!!
    private lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Lazy because requireActivity and requireContext only succeed once the fragment is attached.
     */
    private val positionProvider by lazy { ActivityLocationPermissions(requireActivity()) }
    private val permissionHelper by lazy { LocationPermissionChecker(requireContext()) }

    /**
     * The factory lambda runs only when the ViewModel is first created; later reads return the
     * same instance, so the permission manager is built once per ViewModel.
     */
    private val viewModel: OnboardingViewModel by viewModels {
        val permissionManager = LocationPermissionManager2(
            permissionHelper,
            positionProvider,
            preferences
        )

        OnboardingViewModelFactory(
            permissionManager,
            position,
            preferences
        )
    }

    /**
     * Scoped to the host activity, so onOnboardingFinished reaches the splash flow that owns this
     * fragment.
     */
    private val splashViewModel: SplashViewModel by activityViewModels()

    private val disposables = CompositeDisposable()

    /**
     * Built on first error; one callback restarts the position check and the other ends
     * onboarding.
     */
    private val permissionDialog: AlertDialog by lazy {
        SplashDialogs.createConnectionErrorDialog(
            requireContext(),
            { viewModel.startPositionCheck() },
            { finishOnboarding() }
        )
    }

    /**
     * Shown for PermissionDenied events; its callback ends onboarding.
     */
    private val settingsDialog: AlertDialog by lazy {
        DialogFactory.createWrongCountryDialog(
            requireActivity(),
            position,
            { finishOnboarding() }
        )
    }

    /**
     * One resolver serves both the initial texts in setupPositionViews and the settings snackbar
     * in onLocationResolved.
     */
    private val locationHelper by lazy {
        LocationPermissionStateResolver(
            positionProvider,
            permissionHelper
        )
    }

    private val loadingView by lazy {
        binding.loadingView
    }
    /**
     * setContent runs once, on the first access from a LoadingShown or LoadingHidden event.
     */
    private val composeView by lazy {
        binding.composeView.apply {
            setContent(
                OnboardingComposables.OnboardingContent.getContent()
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered in onCreate, before the fragment starts, as the Activity
        // Result API requires.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onPermissionResult(isGranted)
        }

        settingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code is not read; the view model is only told that the user came back
            // from settings.
            viewModel.onSettingsResult()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = OnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    /**
     * Collectors are launched before initOnboarding, so the events that start() triggers find them
     * already collecting.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUiState()
        observeNavigation()
        setupPositionViews()
        initOnboarding()
    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Legacy callback: the view model first marks the request as started, then receives the
        // request code and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.apply {
            onPermissionRequestStarted()
            onPermissionsResult(requestCode, grantResults)

        }
    }


    /**
     * For each emitted result it marks locations as received, then hands the result to
     * PermissionRequester, using this fragment to issue the request.
     */
    private inner class LocationResultCollector : FlowCollector<LocationResult2> {
        override suspend fun emit(value: LocationResult2) = handleLocationResult(value)
        private fun handleLocationResult(locationResult: LocationResult2) {
            viewModel.onLocationsReceived()
            PermissionRequester.requestLocationPermission(
                locationResult2 = locationResult,
                context = requireContext(),
                fragment = this@OnboardingFragment
            )
        }

    }


    /**
     * Observes location results and updates the view model.
     */

    private fun observeUiState() {
        // Collection lasts until lifecycleScope is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.locationResults.collect(LocationResultCollector())
        }
    }

    private fun observeNavigation() {
        // Any exception thrown while collecting uiState, including from handleState, opens the
        // error dialog instead of crashing, and collection then stops.
        val handler = CoroutineExceptionHandler { _, throwable -> showErrorDialog(throwable) }
        lifecycleScope.launch(handler) {
            viewModel.uiState
                .collect(ViewStateCollector())
        }
    }

    /**
     * Whether or not the permission is granted, the position check still starts afterwards.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) viewModel.onPermissionGranted()
        else viewModel.onPermissionDenied()

        onPositionChecking()
    }


    private fun onPositionChecking() {
        // The toast appears before the check begins, so the user gets feedback while it runs.
        showCheckingPositionToast(requireContext())
        viewModel.startPositionCheck()
    }

    private fun initOnboarding() {
        viewModel.start()
    }

    private fun setupPositionViews() {
        // When resolveState returns null, no text is set and neither button gets a click listener.
        locationHelper.resolveState(LocationPermissionScreen.ONBOARDING)?.let { state ->
            with(binding.information) {
                // The title is optional; without one, titleText keeps its layout visibility.
                state.titleRes?.let {
                    titleText.setText(it)
                    titleText.visibility = View.VISIBLE
                }

                // The copy string is HTML and is rendered with legacy mode into styled text.
                copyText.text = HtmlCompat.fromHtml(getString(state.copyTextRes), HtmlCompat.FROM_HTML_MODE_LEGACY)
                sendPositionButton.text = state.buttonText

                skipButton.setOnClickListener(this@OnboardingFragment)
                sendPositionButton.setOnClickListener(this@OnboardingFragment)
            }
        }
    }

    private fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun getTracker(): ScreenTracker {
        return viewModel
    }

    /**
     * Completed, Finished and Cancelled all end onboarding; PositionUpdated first shows the new
     * position in a toast, then ends onboarding.
     */
    private fun handleState(event: OnboardingViewModel.Event) {
        when (event) {
            is OnboardingViewModel.Event.Completed,
            is OnboardingViewModel.Event.Finished,
            is OnboardingViewModel.Event.Cancelled -> finishOnboarding()

            is OnboardingViewModel.Event.SkipRequested -> skipOnboarding()
            is OnboardingViewModel.Event.PermissionRequested -> handlePermissionRequest(event.showRationale)
            is OnboardingViewModel.Event.PermissionDenied -> showPermissionDeniedDialog()
            is OnboardingViewModel.Event.PositionUpdated -> {
                ToastUtils.showPositionUpdated(requireActivity(), event.position)
                finishOnboarding()
            }

            is OnboardingViewModel.Event.LoadingShown -> composeView.visibility = View.VISIBLE
            is OnboardingViewModel.Event.LoadingHidden -> composeView.visibility = View.GONE
            is OnboardingViewModel.Event.Error -> showErrorDialog(event.throwable)
            is OnboardingViewModel.Event.LocationApiError -> handleLocationApiError(event.exception)
            is OnboardingViewModel.Event.GenericError -> handleGenericError(event.throwable)
            is OnboardingViewModel.Event.LocationResolved -> onLocationResolved()
        }
    }

    private fun onLocationResolved() {
        // Hides the spinner that onClick showed for the send-position button, then offers a
        // snackbar whose action goes through settingsLauncher.
        hideLoading()
        PermissionSnackbars.showLauncherSnackbar(
            launcher = settingsLauncher,
            parentView = binding.content,
            stateResolver = locationHelper,
            activity = requireActivity()
        )
    }

    private inner class ViewStateCollector : FlowCollector<OnboardingViewModel.Event> {
        override suspend fun emit(value: OnboardingViewModel.Event) =
            handleState(value)
    }

    private fun showErrorDialog(throwable: Throwable) {
        // Every error shows the same lazily built dialog; the throwable is not inspected.
        permissionDialog.show()
    }

    private fun showPermissionDeniedDialog() {
        settingsDialog.show()
    }


    private fun handlePermissionRequest(shouldShowRationale: Boolean) {
        requestPermissionIfNeeded(shouldShowRationale)
    }

    /**
     * Example: with showRationale false, or on Android below 12, the position check starts at
     * once; with true on Android 12 or above, a BLUETOOTH_SCAN request is launched, and its result
     * reaches onPermissionResult.
     */
    private fun requestPermissionIfNeeded(shouldShowRationale: Boolean) {
        if (!shouldShowRationale || !isAndroid12OrAbove) {
            onPositionChecking()
        } else {
            permissionLauncher.launch(
                Manifest.permission.BLUETOOTH_SCAN
            )
        }
    }


    private fun skipOnboarding() {
        // Reached from the SkipRequested event; the skip button itself calls onSkip, which is a
        // separate view model entry point.
        viewModel.skip()
    }

    private fun finishOnboarding() {
        // The screen's view model is told first, then the splash flow is told it can move on.
        viewModel.onFinish()
        splashViewModel.onOnboardingFinished()
    }


    /**
     * Location API failures end onboarding without further handling.
     */
    private fun handleLocationApiError(exception: ApiException) {
        finishOnboarding()
    }

    private fun handleGenericError(throwable: Throwable) {
        finishOnboarding()

    }

    override fun onClick(v: View) {
        // Only the skip and send-position buttons are handled; clicks with any other id are
        // ignored.
        when (v.id) {
            R.id.information_skip_button -> viewModel.onSkip()
            R.id.send_position_button -> {
                // The spinner is shown after the request is sent and is hidden again by a
                // LocationResolved event.
                viewModel.onSendPosition()
                showLoading()
            }
        }
    }


    companion object {
        /**
         * Takes no arguments, so the fragment is created without a Bundle.
         */
        fun newInstance(): OnboardingFragment {
            return OnboardingFragment()
        }
    }
}
