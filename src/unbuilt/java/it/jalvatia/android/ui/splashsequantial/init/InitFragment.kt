/*
 * Runs the init step of the splash sequence. It collects initViewModel's gdprRemoteConfigDataFlow
 * while the view is at least STARTED, and InitResultCollector routes each result to onInitResult
 * or handleError. A result that carries GDPR data is passed to the activity-scoped
 * SplashSequentialViewModel through onFinishInit. A missing payload or an error is logged, and one
 * of two retry dialogs is shown depending on connectivity. Retry calls initViewModel.initAndSetup
 * again.
 */
package it.jalvatia.android.ui.splashsequantial.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import it.jalvatia.android.databinding.FragmentInitBinding
import it.jalvatia.android.ui.splashsequantial.SplashSequentialViewModel
import it.jalvatia.android.ui.splashsequantial.createGenericErrorDialog
import it.jalvatia.android.ui.splashsequantial.createNoConnectionErrorDialog
import it.jalvatia.android.ui.splashsequantial.init.InitViewModel.InitResult
import it.jalvatia.android.ui.viewer.admob.OguryWrapperImpl
import it.jalvatia.android.utils.ConnectionUtils
import it.jalvatia.android.utils.coroutines.defaultExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

class InitFragment : Fragment() {

    companion object {
        fun newInstance(): InitFragment {
            return InitFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentInitBinding? = null

    private val initViewModel by viewModels<InitViewModel>()

    /**
     * Scoped to the activity, so the onFinishInit result outlives this fragment.
     */
    private val splashSequentialViewModel by activityViewModels<SplashSequentialViewModel>() // shared viewmodel

    /**
     * Lazy so that both dialogs share a single listener instance.
     */
    private val retryClickListener by lazy {
        View.OnClickListener { view: View -> onRetryClicked(view) }
    }

    /**
     * If context is null on first access, lazy caches that null and this dialog never appears for
     * the rest of the fragment's life.
     */
    private val genericErrorDialog: AlertDialog? by lazy {
        context?.createGenericErrorDialog(retryClickListener)
    }

    private val noConnectionDialog: AlertDialog? by lazy {
        context?.createNoConnectionErrorDialog(retryClickListener)
    }

    private val oguryWrapper: OguryWrapperImpl by lazy {
        OguryWrapperImpl()
    }

    /**
     * Called for Success results, and each call starts oguryWrapper again when the fragment is
     * attached to a context.
     */
    internal fun onInitResult(initResult: InitResult) {
        context?.let {
            oguryWrapper.start(it) // initialize Ogury Sdk
        } // TODO: consider put this in a ViewModel
        val gdprRemoteConfigurationData = initResult.gdprRemoteConfigurationData
        // A Success without GDPR data cannot finish init, so it is treated like an error and
        // offers retry.
        if (gdprRemoteConfigurationData != null) {
            splashSequentialViewModel.onFinishInit(gdprConfigResult = gdprRemoteConfigurationData)
        } else {
            handleError(Throwable("Init: GdprRemoteConfigurationData not available"))
        }
    }

    internal fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        showErrorDialog()
    }

    private fun observeGdprRemoteConfig() {
        // On the view lifecycle scope, collection is cancelled when the view is destroyed.
        // repeatOnLifecycle cancels it on STOP and restarts it with a new InitResultCollector on
        // each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch(defaultExceptionHandler) {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                initViewModel.gdprRemoteConfigDataFlow.collect(
                    InitResultCollector(
                        this@InitFragment
                    ) // collects only while the view lifecycle is at least STARTED
                )
            }
        }
    }

    private fun showErrorDialog() {
        // If the device is online, the generic dialog is shown only when the no-connection dialog
        // exists and is not showing; if offline, the reverse applies. If the other dialog is null,
        // isShowing == false is false, so nothing is shown.
        val isConnected = ConnectionUtils.isOnline(activity)
        // only shows one dialog when the other one is available and not already showing
        if (isConnected) {
            if (noConnectionDialog?.isShowing == false) {
                genericErrorDialog?.show()
            }
        } else {
            if (genericErrorDialog?.isShowing == false) {
                noConnectionDialog?.show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInitBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeGdprRemoteConfig() // collecting init
    }

    private fun getBinding(): FragmentInitBinding {
        // Throws a NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    private fun onRetryClicked(view: View) {
        initViewModel.initAndSetup()
    }

}
