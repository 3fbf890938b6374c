/*
 * Ties the view model's stream of sequential events to the main activity's lifecycle. On resume it
 * launches one coroutine that collects events and another that runs the view model's suspend
 * check, and each stays active only while the activity is RESUMED. Each event is routed to a
 * screen action: the background permission reminder, the shopping list expiry prompt or the
 * registration login. When the expiry prompt is skipped or the login launch throws, the check job
 * is restarted. Pausing cancels both jobs and pauses the view model, and destroying releases it.
 */
package it.jalvatia.android.ui.mainscreen.sequentialevent

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.melretec.location.domain.LocationRepository
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifiers
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.ui.mainscreen.MainActivity
import it.jalvatia.android.ui.mainscreen.bottombar.BottomBarController
import it.jalvatia.android.ui.mainscreen.featurediscovery.FeatureDiscoveryIntentBuilder
import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionNavigator
import it.jalvatia.android.ui.mainscreen.landingpermission.LandingPermissionState
import it.jalvatia.android.ui.mainscreen.login.RegistrationWizardIntentBuilder
import it.jalvatia.android.ui.mainscreen.login.session.LoginSession
import it.jalvatia.android.utils.coroutines.CoroutineDispatchers
import it.jalvatia.android.utils.gdpr.ConsentPurpose
import it.jalvatia.android.utils.gdpr.GdprConsentRepository
import it.jalvatia.android.utils.gdpr.GdprManager
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermissionEntity
import it.evsaria.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reacts to the sequential events of the main screen while it is resumed.
 */
@Suppress("LongParameterList")
class SequentialEventObserver(
    private val activity: MainActivity,
    private val preferences: PreferenceStore,
    private val locationRepository: LocationRepository,
    private val bottomBar: BottomBarController,
    private val viewModel: SequentialEventsViewModel,
    private val discoveryLauncher: ActivityResultLauncher<Intent>,
    private val loginLauncher: ActivityResultLauncher<Intent>,
    private val loginSession: LoginSession,
    private val gdprConsent: GdprManager = GdprConsentRepository(
        GdprPermissionEntity().toPermissions(),
        locationRepository
    )
) : DefaultLifecycleObserver {

    /**
     * Each job is kept so that a restart cancels the previous coroutine first. This leaves at most
     * one collector and one check running.
     */
    private var checkJob: Job? = null
    private var eventJob: Job? = null

    private fun startEventCollection() {
        // Cancelling before launching stops repeated onResume calls from stacking collectors.
        eventJob?.cancel()
        eventJob = activity.lifecycleScope.launch(CoroutineDispatchers.main()) {
            // repeatOnLifecycle cancels the collection when the activity drops below RESUMED and
            // starts a fresh collect on the next resume.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.eventFlow().collect(EventEmitter())
            }
        }
    }

    /**
     * START, FINISH and the two discovery events need no action here.
     */
    private fun routeEvent(event: SequentialEventType) {
        when (event) {
            SequentialEventType.BACKGROUND_PERMISSION_DIALOG -> { openBackgroundPermission() }
            SequentialEventType.SHOPPING_LIST_EXPIRING -> { showExpiryPrompt() }
            SequentialEventType.FACEBOOK -> { launchLoginFlow() }
            SequentialEventType.START,
            SequentialEventType.FINISH,
            SequentialEventType.SHOPPING_LIST_DISCOVERY,
            SequentialEventType.CATEGORY_TABBAR_DISCOVERY -> { }
        }
    }

    private fun launchLoginFlow() {
        activity.lifecycleScope.launch {
            try {
                // first() reads the current consent settings once rather than following later
                // changes.
                val settings = gdprConsent
                    .observeSettings()
                    .first()

                // The session is marked active before the wizard intent is built and launched.
                loginSession.setSessionActive(true)

                // Profiling counts as granted only when that purpose is present and marked
                // granted. A missing entry gives false.
                val profilingStatus = settings
                    .otherPermissions[ConsentPurpose.PROFILING]
                    ?.wasGranted
                    ?: false

                // The profiling flag reaches the registration wizard as a Bundle extra on this
                // intent.
                val intent = Intent(".showRegistrationLogin").apply {
                    putExtras(
                        Bundle().apply {
                            putBoolean(
                                ".profilingStatus",
                                profilingStatus
                            )
                        }
                    )
                }

                RegistrationWizardIntentBuilder()
                    .withActivity(activity)
                    .withSessionIdentifier(SessionIdentifier)
                    .withEnterAnimation(android.R.anim.fade_in)
                    .withExitAnimation(android.R.anim.fade_out)
                    .withExtras(intent)
                    .withSource()
                    .launchWith(loginLauncher)

            } catch (_: Throwable) {
                // Any failure falls back to the next pending check
                startCheckJob()
            }
        }
    }

    private fun showExpiryPrompt() {
        // The expiry discovery screen is shown only when the highlight tab is selected. Otherwise
        // the check job is restarted instead.
        if (bottomBar.getSelectedId() == R.id.bottom_bar_highlight) {
            FeatureDiscoveryIntentBuilder(
                R.drawable.artwork_memo_expiration,
                R.string.shoppinglist_button,
                android.R.string.ok,
                R.string.memo_feature_message_expire,
                source = SessionIdentifiers
            ).show(activity, discoveryLauncher)
            // Marked as shown as soon as the prompt is launched, not when its result comes back
            // through discoveryLauncher.
            preferences.markFeatureDiscoveryShown()
        } else {
            startCheckJob()
        }
    }

    private fun startCheckJob() {
        checkJob?.cancel()
        // Runs on the main dispatcher and calls runSuspendCheck again on each return to RESUMED.
        // The call is cancelled when the lifecycle leaves that state.
        checkJob = activity.lifecycleScope.launch(CoroutineDispatchers.main()) {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.runSuspendCheck()
            }
        }
    }

    private fun openBackgroundPermission() {
        val intent = LandingPermissionNavigator.createIntent(
            activity,
            LandingPermissionState.REMINDER_BACKGROUND
        )
        // Started directly rather than through a result launcher, so no result returns to this
        // observer.
        activity.startActivity(intent)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        viewModel.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.pause()
        // Both jobs are cancelled outright here, and onResume launches new ones.
        checkJob?.cancel()
        eventJob?.cancel()
    }

    override fun onResume(owner: LifecycleOwner) {
        startEventCollection()
        startCheckJob()
    }

    /**
     * Forwards each collected event to routeEvent on the collecting coroutine.
     */
    private inner class EventEmitter : FlowCollector<SequentialEventType> {
        override suspend fun emit(value: SequentialEventType) { routeEvent(value) }
    }
}
