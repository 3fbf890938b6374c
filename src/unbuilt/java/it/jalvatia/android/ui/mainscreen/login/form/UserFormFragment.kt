/*
 * A login-flow form that collects name, surname, email, city, gender and year of birth, and
 * reports the result to an activity-scoped LoginViewModel. Its own LoginFormViewModel is built
 * from the arguments set by newInstance (a user and a profiling flag) and emits FormState values,
 * which the fragment collects and writes into the inputs. On submit, the trimmed field values are
 * read back and handed to submitForm. A city picked from the places autocomplete becomes an
 * Address; it is passed to the form view model and saved in the instance state so a recreated view
 * gets it back. Both completion and errors go upward as LoginState values tagged
 * RegistrationStep.FORM.
 */
package it.jalvatia.android.ui.mainscreen.login.form

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melretec.location.data.model.mapsgeolocation.Prediction
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.data.model.Address
import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.data.model.identities.UserAction
import it.jalvatia.android.data.model.identities.UserSource
import it.jalvatia.android.databinding.ActivityRegistrationWizardBinding
import it.jalvatia.android.databinding.UserFormBinding
import it.jalvatia.android.ui.common.customviews.edittext.PlacesAutoCompleteTextView
import it.jalvatia.android.ui.common.customviews.edittext.adapter.PlacesAutocompleteDropdownAdapter
import it.jalvatia.android.ui.mainscreen.login.form.viewmodel.FormError
import it.jalvatia.android.ui.mainscreen.login.form.viewmodel.FormField
import it.jalvatia.android.ui.mainscreen.login.form.viewmodel.FormState
import it.jalvatia.android.ui.mainscreen.login.form.viewmodel.LoginFormViewModel
import it.jalvatia.android.ui.mainscreen.login.form.viewmodel.LoginFormViewModelFactory
import it.jalvatia.android.ui.mainscreen.login.viewmodel.LoginState
import it.jalvatia.android.ui.mainscreen.login.viewmodel.LoginViewModel
import it.jalvatia.android.ui.mainscreen.login.RegistrationStep
import it.jalvatia.android.ui.mainscreen.login.form.exception.UIUserFormException
import it.evsaria.android.R
import kotlinx.coroutines.launch

/**
 * Form asking the user for personal data and city within the login flow.
 */
class UserFormFragment : BaseFormFragment(), PlacesAutoCompleteTextView.PredictionAvailabilityListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the lazy view properties below
     * dereference it on first access, so they must not be touched outside that window.
     */
    private var binding: UserFormBinding? = null
    private var secondaryBinding: ActivityRegistrationWizardBinding? = null
    /**
     * Stays null until onPlaceResolved builds it or onViewCreated restores it from saved state;
     * updateLocation receives that null as-is.
     */
    private var address: Address? = null

    private var genderSelector: GenderSelector? = null
    /**
     * The inputs handed to installKeyboardDismiss; it must be filled before configureInputs runs.
     */
    private var focusableViews: Set<View> = mutableSetOf()

    private val titleView by lazy { binding!!.titleView }
    private val nameInput by lazy { binding!!.nameInput }
    private val surnameInput by lazy { binding!!.surnameInput }
    private val emailInput by lazy { binding!!.emailInput }
    private val cityInput by lazy { binding!!.cityInput }
    private val optionsGroup by lazy { binding!!.optionsGroup }
    private val submitButton by lazy { binding!!.submitButton }

    /**
     * Falls back to false both when there are no arguments and when the key is absent, so a
     * fragment created without newInstance hides every profiling view.
     */
    private val isProfilingEnabled by lazy { this.arguments?.getBoolean("UIUserForm_profilingStatus", false) ?: false }

    /**
     * Must be assigned before formViewModel is first read, because createViewModelFactory passes
     * it to the factory; otherwise the first access throws UninitializedPropertyAccessException.
     */
    lateinit var locationProvider: PositionProvider

    private val loginViewModel: LoginViewModel by activityViewModels()
    /**
     * The factory is only built on first access, which happens in onViewCreated through
     * collectViewModelState, so arguments and locationProvider must be ready by then.
     */
    private val formViewModel: LoginFormViewModel by viewModels(factoryProducer = { createViewModelFactory() })

    private val yearOfBirthInput by lazy { binding!!.yearOfBirthInput }
    private val genderContainer by lazy { binding!!.genderContainer }
    private val profilingGroup by lazy { binding!!.profilingGroup }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserFormBinding.inflate(inflater, container, false)
        // Inflated without a parent and never returned; only the children of its wizardContainer
        // are used, in configureInputs.
        secondaryBinding = ActivityRegistrationWizardBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        secondaryBinding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Save the selected address
        address?.let { outState.putParcelable("UIUserForm_userAddress", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restore address
        address = savedInstanceState?.let {
            // API 33 and up use the typed getParcelable overload. Older versions cast with as?, so
            // a stored value that is not an Address restores as null rather than throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("UIUserForm_userAddress", Address::class.java)
            } else {
                it.getParcelable<Parcelable>("UIUserForm_userAddress") as? Address
            }
        }
        // The collector is launched before observeLocation and setupViews' updateLocation call, so
        // it is already running when those calls prompt the view model.
        collectViewModelState()
        formViewModel.observeLocation()
        setupViews()
    }

    /**
     * Called when we get the current address selected by the user in the [PlacesAutoCompleteTextView].
     */
    override fun onPlaceResolved(prediction: Prediction) {
        // A prediction without an address is ignored, which leaves both the stored address and the
        // view model unchanged.
        prediction.address?.let {
            this.address = Address(it.latitude, it.longitude, it.featureName)
            formViewModel.applyAddress(this.address)
        }
    }

    /**
     * Loading progress from the autocomplete is deliberately not shown.
     */
    override fun onLoading(loading: Boolean) = Unit

    override fun onNoPredictions() {
        // No predictions is reported as a form-step error carrying the location settings message.
        loginViewModel.emitState(LoginState.Error(RegistrationStep.FORM, UIUserFormException(getString(R.string.location_settings_toast))))
    }

    private fun collectViewModelState() {
        // lifecycleScope follows the fragment lifecycle rather than the view lifecycle, so this
        // collection runs until the fragment itself is destroyed.
        lifecycleScope.launch {
            formViewModel.state.collect { state ->
                when (state) {
                    is FormState.DataComplete -> {
                        loginViewModel.emitState(
                            LoginState.Completed(RegistrationStep.FORM, state.user)
                        )
                    }
                    is FormState.ErrorState -> showFormError(state.error)
                    is FormState.UpdateCity -> applyFieldValue(FormField.CITY, state.city, state.cityEnabled)
                    is FormState.UpdateUI -> {
                        updateTitleForSource(state.user)
                        updateSubmitButton(state.submitEnabled)
                        applyFieldValue(FormField.NAME, state.user.name, true)
                        applyFieldValue(FormField.SURNAME, state.user.surname, true)
                        applyFieldValue(FormField.EMAIL, state.user.email, state.emailEnabled)
                        applyFieldValue(FormField.GENDER, state.user.gender, true)
                        // Year of birth is only written when the state says profiling is on;
                        // otherwise the input keeps whatever text it had.
                        if (state.profilingEnabled) {
                            applyFieldValue(FormField.YEAR_OF_BIRTH, state.user.yearOfBirth, true)
                        }
                        applyFieldValue(FormField.CITY, state.city, state.cityEnabled)
                    }
                }
            }
        }
    }

    private fun configureFocusableViews() {
        val views = mutableSetOf<View>(
            nameInput,
            surnameInput,
            emailInput,
            cityInput
        )
        if (isProfilingEnabled) {
            views.add(yearOfBirthInput)
        }
        focusableViews = views
        focusableViews = setOf(
            nameInput,
            surnameInput,
            emailInput,
            cityInput
        ).toSet()
    }

    /**
     * Only direct children are visited, so views nested inside a child group are not handled
     * separately. Each non-EditText child gets installKeyboardDismiss with the focusable set and
     * the city input.
     */
    private fun configureNonEditChildren(group: ViewGroup, activity: Activity) = (0 until group.childCount)
        .map { group.getChildAt(it) }
        .filterNot { it is EditText }
        .forEach {
            it.installKeyboardDismiss(activity, focusableViews, cityInput)
        }

    private fun setupPlacesInput() {
        // Add Places feature
        val adapter = PlacesAutocompleteDropdownAdapter(requireContext(), 3)
        cityInput.apply {
            setAdapter(adapter)
            setPlacesAdapter(adapter)
            setPlacesRegionsOnly(true)
            setPredictionListener(this@UserFormFragment)
            setScope(lifecycleScope)
            // The lambda returns hideSoftInputFromWindow's Boolean, so the editor action counts as
            // consumed only when a keyboard was actually hidden.
            setOnEditorActionListener { v, _, _ ->
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    /**
     * Order matters: configureFocusableViews must precede configureInputs, which hands the set to
     * installKeyboardDismiss. Last, the restored address (or null) is passed to the view model.
     */
    private fun setupViews() {
        setupPlacesInput()
        showProfilingViews()
        setupGenderSelector()
        configureFocusableViews()
        configureInputs()
        formViewModel.updateLocation(address)
    }

    private fun configureInputs() {
        activity?.let {
            // Both bindings are non-null here because this runs from onViewCreated.
            configureNonEditChildren(secondaryBinding!!.wizardContainer, it)
            configureNonEditChildren(binding!!.formContainer, it)
        }
    }

    private fun setupGenderSelector() {
        // With profiling off, genderSelector stays null, so GENDER reads as an empty string and
        // applying a gender does nothing.
        if (isProfilingEnabled) {
            genderContainer.visibility = View.VISIBLE
            genderSelector = GenderSelector2(genderContainer, layoutInflater)
        }
    }

    private fun showProfilingViews() {
        if (isProfilingEnabled) {
            profilingGroup.visibility = View.VISIBLE
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The same API-level split as the address restore. A missing or wrong-typed user argument
        // yields a fresh DCUser marked as a FORM source with a REGISTER action.
        val user = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.arguments?.getParcelable("UIUserForm_user", DCUser::class.java)
        } else {
            this.arguments?.getParcelable<Parcelable>("UIUserForm_user") as? DCUser
        }) ?: DCUser().apply {
            setSourceType(UserSource.FORM)
            actionType = UserAction.REGISTER
        }
        return LoginFormViewModelFactory(user, isProfilingEnabled, locationProvider)
    }

    private fun setCityText(value: String, enabled: Boolean) {
        // An empty value leaves the current city text as it is, while the options group is still
        // shown or hidden according to enabled.
        if (value.isNotEmpty()) cityInput.setText(value, false)
        optionsGroup.visibility = if (enabled) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Text inputs are trimmed, so "  Rome " is read as "Rome".
     */
    private fun readFieldValue(field: FormField): String {
        return when (field) {
            FormField.NAME -> nameInput.text.toString().trim()
            FormField.SURNAME -> surnameInput.text.toString().trim()
            FormField.EMAIL -> emailInput.text.toString().trim()
            FormField.CITY -> cityInput.text.toString().trim()
            FormField.GENDER -> genderSelector?.gender?.value.orEmpty()
            FormField.YEAR_OF_BIRTH -> yearOfBirthInput.text.toString().trim()
        }
    }

    private fun applyFieldValue(field: FormField, value: String, enabled: Boolean) {
        when (field) {
            FormField.NAME -> setEditTextValue(nameInput, value, enabled)
            FormField.SURNAME -> setEditTextValue(surnameInput, value, enabled)
            FormField.EMAIL -> setEditTextValue(emailInput, value, enabled)
            FormField.CITY -> setCityText(value, enabled)
            // Gender ignores the enabled flag; it is only set through the selector, when one
            // exists.
            FormField.GENDER -> genderSelector?.setGender(value.toGender())
            FormField.YEAR_OF_BIRTH -> setEditTextValue(yearOfBirthInput, value, enabled)
        }
    }

    private fun setEditTextValue(editText: EditText, value: String, enabled: Boolean) {
        editText.setText(value)
        editText.isEnabled = enabled
    }

    private fun updateSubmitButton(enabled: Boolean) {
        // The enabled flag only chooses the label. The button stays clickable, and each call
        // replaces the previous click listener.
        submitButton.text = if (enabled) {
            getString(R.string.wizard_registration_form_button)
        } else {
            getString(R.string.wizard_registration_preferences_button_finish)
        }
        submitButton.setOnClickListener {
            // All six values are sent whatever the profiling setting; with profiling off, gender
            // arrives as an empty string.
            formViewModel.submitForm(
                name = readFieldValue(FormField.NAME),
                surname = readFieldValue(FormField.SURNAME),
                email = readFieldValue(FormField.EMAIL),
                city = readFieldValue(FormField.CITY),
                gender = readFieldValue(FormField.GENDER),
                yearOfBirth = readFieldValue(FormField.YEAR_OF_BIRTH)
            )
        }
    }

    private fun updateTitleForSource(user: DCUser) {
        // UNKNOWN yields an empty string, which the check below turns into "leave the current
        // title". FACEBOOK formats the shared message with the check title, and FORM formats it
        // with the insert title.
        val titleText = when (UserSource.fromName(user.sourceType)) {
            UserSource.UNKNOWN -> ""
            UserSource.FACEBOOK -> getString(R.string.wizard_registration_form__message, getString(R.string.wizard_registration_form_title_check))
            UserSource.FORM -> getString(R.string.wizard_registration_form__message, getString(R.string.wizard_registration_form_title_insert))
        }
        if (titleText.isNotEmpty()) titleView.text = titleText
    }

    private fun showFormError(error: FormError) {
        // Each validation error maps to its own message and is raised as a form-step error, not
        // shown locally.
        val message = when (error) {
            FormError.DATA_NOT_VALID -> getString(R.string.wizard_registration_form_error_prompt)
            FormError.YEAR_OF_BIRTH_NOT_VALID -> getString(R.string.wizard_registration_form_error_year_of_birth_not_valid)
        }
        loginViewModel.emitState(
            LoginState.Error(
                step = RegistrationStep.FORM,
                throwable = UIUserFormException(message)
            )
        )
    }

    companion object {

        /**
         * The bundle keys must match those read by isProfilingEnabled and createViewModelFactory,
         * or the defaults apply: profiling off, and a new FORM user.
         */
        fun newInstance(user: DCUser, isProfilingEnabled: Boolean): UserFormFragment = UserFormFragment().apply {
            arguments = Bundle().apply {
                putBoolean("UIUserForm_profilingStatus", isProfilingEnabled)
                putParcelable("UIUserForm_user", user)
            }
        }
    }
}
