/*
 * Shows the privacy-policy step of the splash sequence and reports its outcome to the
 * activity-wide SplashSequentialViewModel. The GdprConfigurationData arrives through the fragment
 * arguments set by newInstance and is read back once the view exists. If it is present, the
 * fragment starts collecting the acceptance status flow and wires the accept button and message
 * links; if it is missing, it reports an error to the splash view model instead. Each status is
 * turned into a loading state, a finish call or an error dialog, and that dialog's action writes
 * the policy version through the local view model.
 */
package it.jalvatia.android.ui.splashsequantial.privacypolicy

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import it.jalvatia.android.databinding.FragmentPrivacyPolicyBinding
import it.jalvatia.android.ui.base.fragment.BaseFragment
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView
import it.jalvatia.android.ui.splashsequantial.GdprConfigurationData
import it.jalvatia.android.ui.splashsequantial.SplashSequentialViewModel
import it.jalvatia.android.ui.splashsequantial.TypeError
import it.jalvatia.android.ui.splashsequantial.createGdprErrorDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("TooManyFunctions")
class PrivacyPolicyFragment : BaseFragment() {
    companion object {
        private val TAG = PrivacyPolicyFragment::class.java.canonicalName
        /**
         * Prefixing the canonical class name keeps this argument key apart from keys used by other
         * fragments.
         */
        private val GDPR_CONFIG_DATA_KEY = "$TAG.gdprConfigData"

        @Suppress("CheckMainThread")
        fun newInstance(gdprConfigurationData: GdprConfigurationData) =
            PrivacyPolicyFragment().apply {
                // The data goes into arguments rather than a field so it is restored when the
                // system recreates the fragment.
                arguments = Bundle().apply {
                    putParcelable(GDPR_CONFIG_DATA_KEY, gdprConfigurationData)
                }
            }
    }

    private var _binding: FragmentPrivacyPolicyBinding? = null
    private var errorDialog: AlertDialog? = null
    private val viewModel: PrivacyPolicyViewModel by viewModels()
    private val splashViewModel: SplashSequentialViewModel by activityViewModels()
    private val messageView: DCSpannableTextView by lazy { binding.privacyPolicyMessage }
    private val acceptButton: Button by lazy { binding.privacyPolicyAcceptButton }
    private val progressBar: DCLoadingView by lazy { binding.progressBar }

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! would throw.
     */
    private val binding get() = _binding!!

    override fun becomeVisibleToUser() {
        super.becomeVisibleToUser()
        viewModel.onScreenViewed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        _binding = FragmentPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 added a typed getParcelable; older versions use the untyped call, and the safe
        // cast yields null on a type mismatch.
        val gdprConfigurationData: GdprConfigurationData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(GDPR_CONFIG_DATA_KEY, GdprConfigurationData::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(GDPR_CONFIG_DATA_KEY) as? GdprConfigurationData
        }
        // Listeners and collection are set up only with valid data; otherwise the splash flow is
        // told the configuration is empty.
        if (gdprConfigurationData != null) {
            observeAcceptance(gdprConfigurationData)
            setupListeners(gdprConfigurationData)
        } else {
            splashViewModel.onError(TypeError.GDPR_CONFIG_DATA_EMPTY)
        }
    }

    private fun observeAcceptance(gdprConfigurationData: GdprConfigurationData) {
        // The collection is tied to the fragment's lifecycleScope, so it stops when that scope is
        // cancelled.
        lifecycleScope.launch {
            viewModel.privacyPolicyAcceptanceFlow.collect(
                StatusCollector(
                    this@PrivacyPolicyFragment,
                    gdprConfigurationData
                )
            )
        }
    }

    private fun setupListeners(gdprConfigurationData: GdprConfigurationData) {
        acceptButton.setOnClickListener { acceptPrivacyPolicy(gdprConfigurationData) }
        messageView.setLinkClickListener { placeholderUrl ->
            handlePlaceholderLink(
                placeholderUrl,
                gdprConfigurationData
            )
        }
    }

    private fun acceptPrivacyPolicy(gdprConfigurationData: GdprConfigurationData) {
        viewModel.onPrivacyPolicyAccepted(gdprConfigurationData.privacyPolicyVersion)
    }

    private fun handlePlaceholderLink(
        placeholderUrl: String,
        gdprConfigurationData: GdprConfigurationData
    ) {
        // Only the two placeholder anchors are handled; any other link URL is ignored.
        when (placeholderUrl) {
            "#PRIVACY" -> viewModel.onPrivacyPolicyLinkTap(gdprConfigurationData.privacyPolicyVersion)
            "#TERMS" -> viewModel.onPrivacyPolicyTosTap(gdprConfigurationData.privacyPolicyVersion)
        }
    }

    /**
     * Routes each emitted status back into the fragment, carrying the configuration data that the
     * success and error paths need.
     */
    private class StatusCollector(
        private val fragment: PrivacyPolicyFragment,
        private val data: GdprConfigurationData
    ) : FlowCollector<PrivacyPolicyViewModel.PrivacyPolicyStatus> {

        override suspend fun emit(value: PrivacyPolicyViewModel.PrivacyPolicyStatus) {
            handleStatus(value)
        }

        private suspend fun handleStatus(status: PrivacyPolicyViewModel.PrivacyPolicyStatus) {
            when (status) {
                is PrivacyPolicyViewModel.PrivacyPolicyStatus.Waiting -> fragment.showLoadingState()
                is PrivacyPolicyViewModel.PrivacyPolicyStatus.Success -> fragment.splashViewModel.onFinishPrivacyPolicy(data)
                is PrivacyPolicyViewModel.PrivacyPolicyStatus.Error -> fragment.onPrivacyPolicyError(status.throwable, data)
            }
        }
    }

    internal fun onPrivacyPolicyError(throwable: Throwable, gdprConfigurationData: GdprConfigurationData) {
        Timber.e(throwable)
        showErrorOrDialog(gdprConfigurationData)
    }

    private fun showErrorOrDialog(gdprConfigurationData: GdprConfigurationData) {
        // show() returns Unit, so the elvis branch runs only when no dialog has been created yet;
        // later errors reuse the same dialog.
        errorDialog?.show() ?: showGdprErrorDialog(gdprConfigurationData)
    }

    private fun showGdprErrorDialog(gdprConfigurationData: GdprConfigurationData) {
        // The dialog's action saves the current policy version through the local view model.
        errorDialog = requireContext().createGdprErrorDialog {
            viewModel.savePrivacyPolicyOnDB(gdprConfigurationData.privacyPolicyVersion)
        }
        errorDialog?.show()
    }

    /**
     * Runs on the Waiting status. Nothing in this class hides the progress bar or re-enables the
     * controls afterwards.
     */
    internal fun showLoadingState() {
        showProgressBar()
        disableAcceptButtons()
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * The message view is disabled together with the button while the request is pending.
     */
    private fun disableAcceptButtons() {
        acceptButton.isEnabled = false
        messageView.isEnabled = false
    }
}
