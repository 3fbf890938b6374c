/*
 * Runs the profiling-consent step of the splash sequence. It reads a GdprConfigurationData
 * argument, sends the user's accept or reject choice to a fragment-scoped ProfilationViewModel,
 * and reacts to the statuses that view model emits. Waiting shows the loader and disables both
 * choices. Success hands control back to the activity-scoped SplashSequentialViewModel. Error logs
 * the throwable and shows a retry dialog, which is created once and re-shown on later errors. A
 * scroll listener keeps the bottom bar's shadow in step with the scroll position.
 */
package it.jalvatia.android.ui.splashsequantial.profilation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import it.jalvatia.android.R
import it.jalvatia.android.databinding.FragmentProfilationBinding
import it.jalvatia.android.ui.base.fragment.BaseFragment
import it.jalvatia.android.ui.common.customviews.DCLoadingView
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView
import it.jalvatia.android.ui.common.customviews.scrollview.ObservableScrollView
import it.jalvatia.android.ui.common.customviews.scrollview.ScrollViewListener
import it.jalvatia.android.ui.splashsequantial.GdprConfigurationData
import it.jalvatia.android.ui.splashsequantial.SplashSequentialViewModel
import it.jalvatia.android.ui.splashsequantial.TypeError
import it.jalvatia.android.ui.splashsequantial.createGdprErrorDialog
import it.jalvatia.android.ui.splashsequantial.profilation.ProfilationViewModel.ProfilationStatus
import it.jalvatia.android.utils.ext.isFullScrolled
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfilationFragment : BaseFragment(), ScrollViewListener<ObservableScrollView> {

    companion object {
        private val className = ProfilationFragment::class.java.canonicalName
        /**
         * Prefixing the key with the canonical class name keeps it from clashing with other
         * argument keys; newInstance and onViewCreated must use the same key.
         */
        private val GDPR_CONFIG_KEY = "$className.gdprConfigData"

        fun newInstance(gdprConfigurationData: GdprConfigurationData) =
            ProfilationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(GDPR_CONFIG_KEY, gdprConfigurationData)
                }
            }
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; requireBinding throws if it is
     * called outside that window.
     */
    private var binding: FragmentProfilationBinding? = null

    private var errorDialog: AlertDialog? = null

    /**
     * Keeps the last choice so that the error dialog's retry action can store the same answer the
     * user gave.
     */
    private var profilationAccepted: Boolean = false

    private val profilationViewModel: ProfilationViewModel by viewModels()
    private val splashSequentialViewModel: SplashSequentialViewModel by activityViewModels()

    private val spannableTextView: DCSpannableTextView by lazy { requireBinding().profilingSpannableTextView }
    private val acceptButton: Button by lazy { requireBinding().profilingAcceptButton }
    private val scrollView: ObservableScrollView by lazy { requireBinding().profilingScrollview }
    private val progressBar: DCLoadingView by lazy { requireBinding().progressBar }
    private val bottomLayout: LinearLayout by lazy { requireBinding().bottomProfiling }

    private fun requireBinding(): FragmentProfilationBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfilationBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 33 and above the typed getParcelable is used; older versions use the deprecated
        // untyped call with a safe cast, so a value of the wrong type becomes null instead of
        // throwing.
        val gdprConfigurationData: GdprConfigurationData? = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    GDPR_CONFIG_KEY,
                    GdprConfigurationData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(GDPR_CONFIG_KEY) as? GdprConfigurationData
            }
        }
        // Status collection and the click handlers are wired only when the config is present; if
        // the argument is missing or has the wrong type, the splash view model is told
        // GDPR_CONFIG_DATA_EMPTY and the screen gets no handlers.
        gdprConfigurationData?.also {
            collectProfilationStatus(it)
            setupButtons(it)
        } ?: run {
            splashSequentialViewModel.onError(TypeError.GDPR_CONFIG_DATA_EMPTY)
        }
    }

    private fun setupButtons(gdprConfigurationData: GdprConfigurationData) {
        acceptButton.setOnClickListener { onAcceptClicked(gdprConfigurationData) }
        // The spannable text serves as the reject control.
        spannableTextView.setOnClickListener { onRejectClicked(gdprConfigurationData) }
        scrollView.apply {
            // Called once before any scrolling, so the shadow is already right when the screen
            // first appears, for example when the content fits without scrolling.
            updateBottomElevation()
            setScrollViewListener(this@ProfilationFragment)
        }
    }

    private fun onAcceptClicked(gdprConfigurationData: GdprConfigurationData) {
        profilationAccepted = true
        sendProfilationResponse(true, gdprConfigurationData)
    }

    private fun onRejectClicked(gdprConfigurationData: GdprConfigurationData) {
        profilationAccepted = false
        sendProfilationResponse(false, gdprConfigurationData)
    }

    override fun onScrollChanged(
        scrollView: ObservableScrollView,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    ) {
        scrollView.updateBottomElevation()
    }

    // The bottom bar casts a shadow until the content is scrolled to the end.
    private fun ScrollView.updateBottomElevation() {
        // Checks against the scroll view's last child. The elevation is zero when isFullScrolled
        // reports that the end is reached, and otherwise uses the privacy_policy_bottom_elevation
        // dimension.
        getChildAt(childCount - 1).also { contentView ->
            if (isFullScrolled(contentView))
                bottomLayout.elevation = 0f
            else
                bottomLayout.elevation =
                    this@ProfilationFragment.resources.getDimension(R.dimen.privacy_policy_bottom_elevation)
        }
    }

    /**
     * Launched in the fragment's lifecycleScope, so collection runs until the fragment's lifecycle
     * ends, not just until its view is destroyed.
     */
    private fun collectProfilationStatus(gdprConfigurationData: GdprConfigurationData) = lifecycleScope.launch {
        profilationViewModel.profilationAcceptanceFlow.collect { profilationStatus ->
            onStatusChanged(profilationStatus, gdprConfigurationData)
        }
    }

    /**
     * Any other ProfilationStatus subtype falls into the else branch and is ignored.
     */
    private suspend fun onStatusChanged(newStatus: ProfilationStatus, gdprConfigurationData: GdprConfigurationData) = when (newStatus) {
        is ProfilationStatus.Waiting -> onProfilationWaiting()
        is ProfilationStatus.Success -> onProfilationSuccess()
        is ProfilationStatus.Error -> onProfilationError(newStatus.throwable, gdprConfigurationData)
        else -> {}
    }

    /**
     * Sends only the version taken from the config and the user's choice; the outcome comes back
     * through profilationAcceptanceFlow and not as a return value.
     */
    private fun sendProfilationResponse(
        userHasAccepted: Boolean,
        gdprConfigurationData: GdprConfigurationData
    ) {
        profilationViewModel.onProfilationResponse(
            profilationVersion = gdprConfigurationData.profilationVersion,
            hasProfilationAccepted = userHasAccepted
        )
    }

    private fun onProfilationWaiting() {
        showLoadingView()
        disableButtons()
    }

    private fun onProfilationSuccess() {
        splashSequentialViewModel.onFinishProfilation()
    }

    private fun onProfilationError(throwable: Throwable, gdprConfigurationData: GdprConfigurationData) {
        Timber.e(throwable)
        showErrorDialogOrRetry(gdprConfigurationData)
    }

    /**
     * The safe-call apply returns the existing dialog after showing it, so a new dialog is built
     * only when none exists yet; the branch is just a side effect, and the expression's value is
     * Unit either way.
     */
    private fun showErrorDialogOrRetry(gdprConfigurationData: GdprConfigurationData) =
        if (errorDialog?.apply { show() } == null) {
            showGdprErrorDialog(gdprConfigurationData)
        } else {
            // Do nothing
        }

    private fun showGdprErrorDialog(gdprConfigurationData: GdprConfigurationData) {
        // The dialog's action calls saveProfilationVersionOnDB with the config's version and the
        // remembered choice, rather than sending the response again through onProfilationResponse.
        errorDialog = requireContext().createGdprErrorDialog {
            profilationViewModel.saveProfilationVersionOnDB(
                profilationVersion = gdprConfigurationData.profilationVersion,
                hasProfilationAccepted = profilationAccepted
            )
        }
        errorDialog?.show()
    }

    private fun disableButtons() {
        acceptButton.isEnabled = false
        spannableTextView.isEnabled = false
    }

    private fun showLoadingView() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Fires on BaseFragment's visibility hook and passes a screen-view event to the view model.
     */
    override fun becomeVisibleToUser() {
        super.becomeVisibleToUser()
        profilationViewModel.onScreenViewed()
    }
}
