/*
 * Hosts the registration wizard, swapping one fragment per RegistrationStep into a single
 * container. On create it starts collecting two flows in lifecycleScope: LoginViewModel's
 * stateFlow through WizardEventCollector and RegistrationWizardViewModel's actions through
 * WizardActionCollector. Both collectors call back into this activity's internal methods.
 * Lifecycle callbacks, back press and toolbar navigation are forwarded to the wizard view model.
 * The current DCUser survives recreation through the instance-state bundle under ".dcUser", and
 * the profiling flag from the launching intent is handed to the LOGIN and FORM fragments.
 */
package it.jalvatia.android.ui.mainscreen.login

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.databinding.ActivityRegistrationWizardBinding
import it.jalvatia.android.ui.common.customviews.RequestThrottle
import it.jalvatia.android.ui.mainscreen.login.form.UserFormFragment
import it.jalvatia.android.ui.mainscreen.login.login.LoginFragment
import it.jalvatia.android.ui.mainscreen.login.preferences.PreferencesFragment
import it.jalvatia.android.ui.mainscreen.login.viewmodel.LoginViewModel
import it.jalvatia.android.ui.mainscreen.login.viewmodel.RegistrationWizardViewModel
import it.jalvatia.android.ui.mainscreen.login.viewmodel.RegistrationWizardViewModelFactory
import it.jalvatia.android.utils.DialogFactory
import it.jalvatia.android.utils.ext.hide
import it.jalvatia.android.utils.ext.overrideTransition
import it.jalvatia.android.utils.ext.show
import it.evsaria.android.R
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class RegistrationWizardActivity : BaseSessionActivity() {


    private lateinit var binding: ActivityRegistrationWizardBinding

    private var errorDialog: Dialog? = null

    /**
     * The factory passes connectivity and preferences into the view model; wizardViewModel exposes
     * this same instance to BaseSessionActivity.
     */
    internal val viewModel: RegistrationWizardViewModel by viewModels {
        RegistrationWizardViewModelFactory(connectivity, preferences)
    }

    override val wizardViewModel: RegistrationWizardViewModel
        get() = viewModel

    private val sharedViewModel: LoginViewModel by viewModels()

    override fun overrideFinishTransition() {
        overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Throttle built with a six-second window (6 s = 6000 ms), used by WizardActionCollector to
     * show messages.
     */
    internal val alertHelper = RequestThrottle(TimeUnit.SECONDS.toMillis(6))

    private lateinit var currentFragment: Fragment

    /**
     * Cleared once the first fragment is shown, so only later steps get the enter and exit
     * animations.
     */
    private var isFirstStep = true

    /**
     * Lazy, so the intent is read only on first use; it defaults to false when the extra is
     * absent.
     */
    private val profilingEnabled by lazy { readProfilingFlag() }

    private fun readProfilingFlag(): Boolean {
        return intent.getBooleanExtra(".profilingStatus", false)
    }

    companion object

    /**
     * Back is left entirely to the view model; super is not called, so the activity is not
     * finished here by itself.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegistrationWizardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.onCreate()

        collectWizardEvents()
        collectWizardActions()

        val toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
        toolbar.setNavigationIcon(getDrawable(R.drawable.icon_close_medium_dark_color))
        toolbar.setNavigationContentDescription(getString(R.string.close_action))
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Always returns true, consuming every menu item, but only the two home ids reach the view
     * model.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = true.apply {
        when (item.itemId) {
            android.R.id.home,
            R.id.home -> viewModel.onNavigateUp()
        }
    }

    /**
     * Uses the type-safe getParcelable on API 33 and later and the deprecated cast form before
     * that; nothing is restored when the entry is missing or of another type.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val restoredUser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable(".dcUser", DCUser::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable(".dcUser") as? DCUser
        }
        restoredUser?.let {
            viewModel.restoreUser(it)
        }
    }

    /**
     * Stores the view model's current user, which may be null, under the key read back in
     * onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(".dcUser", viewModel.user)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    /**
     * Goes through finishWizard, so the view model is notified, and finishes without animation.
     */
    private fun onNavigationClick(view: View) {
        finishWizard(false)
    }

    internal fun displayLoading() {
        binding.loading.root.hide()
    }

    internal fun concealLoading() {
        binding.loading.root.show()
    }

    /**
     * Dismisses any dialog still showing so that only one error dialog is open; a null message
     * falls back to the generic API error string.
     */
    internal fun showError(message: String?) {
        errorDialog?.let { if (it.isShowing) it.dismiss() }
        val wizardError = message ?: getString(R.string.wizard_registration_api_error)
        errorDialog = DialogFactory.createMessageDialog(
            this,
            getString(R.string.dialog_no_phone_title),
            wizardError,
            getString(R.string.alert_btn_ok)
        )
        errorDialog?.show()
    }

    /**
     * Replaces the container's fragment and tags it with the step name. When no fragment can be
     * made, as for PREFERENCES without a user, nothing changes: the title and isFirstStep keep
     * their values.
     */
    internal fun showWizardStep(step: RegistrationStep) {
        createStepFragment(step, viewModel.user, profilingEnabled)?.let {
            currentFragment = it
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .apply {
                    if (!isFirstStep) setCustomAnimations(R.anim.anim_show, R.anim.anim_hide)
                }
                .replace(R.id.step_container, currentFragment, step.name)
                .commit()
            supportActionBar?.title = step.getTitle(this)
            isFirstStep = false
        }
    }

    /**
     * onFinish runs before the base class finishes, so the view model hears of every finish that
     * goes through here.
     */
    public override fun finishWizard(animate: Boolean) {
        viewModel.onFinish()
        super.finishWizard(animate)
    }

    private fun collectWizardEvents() {
        lifecycleScope.launch {
            sharedViewModel.stateFlow.collect(WizardEventCollector(this@RegistrationWizardActivity))
        }
    }

    private fun collectWizardActions() {
        lifecycleScope.launch {
            viewModel.actions.collect(WizardActionCollector(this@RegistrationWizardActivity))
        }
    }

    /**
     * FORM receives the user even if it is null, whereas PREFERENCES yields null without one.
     */
    private fun createStepFragment(step: RegistrationStep, user: DCUser?, profiling: Boolean): Fragment? = when (step) {

        RegistrationStep.LOGIN -> LoginFragment.newInstance(profiling)
        RegistrationStep.FORM -> UserFormFragment.newInstance(user, profiling)
        RegistrationStep.PREFERENCES -> user?.let { PreferencesFragment.newInstance(it) }
    }
}
