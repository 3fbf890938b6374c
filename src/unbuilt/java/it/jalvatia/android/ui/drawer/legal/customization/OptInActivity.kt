/*
 * Runs the screen where the user reviews profiling consent in a preference center. On creation it
 * shows a loading view, starts collecting the view model's state, registers a listener for consent
 * events and asks the view model to check consent. Each state it receives opens the preference
 * center, shows an error dialog, or closes the screen, with a toast when saving failed. Choices
 * made in the preference center reach the view model through the listener, which saves them and
 * emits the next state, and closing the preference center also finishes the activity.
 */
package it.jalvatia.android.ui.drawer.legal.customization

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import it.jalvatia.android.cmp.ConsentManager
import it.jalvatia.android.databinding.ActivityOptInBinding
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.splashsequantial.createOptInErrorDialogWithNegative
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.ext.show
import it.evsaria.android.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class OptInActivity : BaseLegalActivity() {

    private lateinit var binding: ActivityOptInBinding
    private val viewModel: OptInViewModel by viewModels()

    /**
     * Built on first use and then reused, so each failed check shows the same dialog; its positive
     * action runs the consent check again and its negative action closes the screen.
     */
    private val errorDialog: AlertDialog by lazy {
        createOptInErrorDialogWithNegative(
            this@OptInActivity,
            { viewModel.checkConsent() },
            { finish() }
        )
    }

    private val loadingView: DCLoadingView by lazy { binding.loadingView }

    private val consentListener by lazy { ConsentEventListener() }

    @Inject
    lateinit var consentManager: ConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOptInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadingView.show()
        observeState()
        // Registered before checkConsent can lead to the preference center opening, so the
        // listener is in place when the first show event fires.
        consentManager.addEventListener(consentListener)
        viewModel.checkConsent()
    }

    private fun observeState() {
        // Collection is tied to the activity's lifecycle scope and stops when the activity is
        // destroyed; because the state flow replays its latest value, a state emitted before
        // collection begins is still handled.
        lifecycleScope.launch {
            viewModel.state.collect {
                handleState(it)
            }
        }
    }

    private fun handleState(state: OptInState) {
        when (state) {
            OptInState.SHOW_PREFERENCE_CENTER -> consentManager.showPreferenceCenter(this@OptInActivity)
            OptInState.START_ERROR -> errorDialog.show()
            OptInState.SUCCESS -> finish()
            OptInState.FINISH_WITH_ERROR -> {
                ToastUtils.showMessage(this@OptInActivity, getString(R.string.message_error_generic))
                finish()
            }
        }
    }

    private inner class ConsentEventListener : OTEventListener() {
        override fun onShowPreferenceCenter(reason: OTUIDisplayReason?) {
            // The impression is counted against the current setting: if profiling is already
            // accepted, opening the center is tracked as an opt-out impression, otherwise as an
            // opt-in impression.
            if (consentManager.isProfilingAccepted()) {
                viewModel.trackOptOut()
            } else {
                viewModel.trackOptIn()
            }
        }

        /**
         * Hiding the preference center closes the screen whether or not a save has completed.
         */
        override fun onHidePreferenceCenter() {
            finish()
        }

        override fun onPreferenceCenterConfirmChoices() {
            // The final profiling choice is read back from the consent manager at confirmation,
            // since the per-purpose change callbacks below do nothing.
            val accepted = consentManager.isProfilingAccepted()
            viewModel.setProfiling(accepted)
        }

        override fun onPreferenceCenterAcceptAll() {
            viewModel.setProfiling(true)
        }

        override fun onPreferenceCenterRejectAll() {
            viewModel.setProfiling(false)
        }

        /**
         * The banner and vendor-list callbacks need no handling on this screen, so they are
         * no-ops.
         */
        override fun onBannerClickedAcceptAll() = Unit
        override fun onBannerClickedRejectAll() = Unit
        override fun onHideBanner() = Unit
        override fun onHideVendorList() = Unit
        override fun allSDKViewsDismissed(interactionType: String?) = Unit
        override fun onShowVendorList() = Unit
        override fun onVendorConfirmChoices() = Unit
        override fun onVendorListVendorConsentChanged(vendorId: String?, consentStatus: Int) = Unit
        override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, status: Int) = Unit
        override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, consentStatus: Int) = Unit
        override fun onPreferenceCenterPurposeLegitimateInterestChanged(purposeId: String?, status: Int) = Unit
        override fun onShowBanner(reason: OTUIDisplayReason?) = Unit
    }
}
