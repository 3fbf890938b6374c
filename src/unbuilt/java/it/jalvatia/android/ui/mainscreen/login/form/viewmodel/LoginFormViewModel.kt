/*
 * Holds a DCUser being filled in through a login form and reports progress as FormState values on
 * a shared flow. The location methods (updateLocation, applyAddress, observeLocation) set the
 * user's position and city, with the PositionProvider's city as a fallback. submitForm writes the
 * typed fields into the same user, validates them, and emits either an error or DataComplete.
 * Every emission is launched in viewModelScope.
 */
package it.jalvatia.android.ui.mainscreen.login.form.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretec.location.data.model.LocationData
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.data.model.Address
import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.data.model.identities.UserSource
import it.jalvatia.android.ui.drawer.push.contract.PushSettingsContract
import it.jalvatia.android.ui.mainscreen.login.form.utils.EmailValidator
import it.jalvatia.android.ui.mainscreen.login.form.utils.EmailValidatorImpl
import it.jalvatia.android.ui.mainscreen.login.form.utils.YearOfBirthValidator
import it.jalvatia.android.ui.mainscreen.login.form.utils.YearValidator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.Calendar

class LoginFormViewModel(
    private val user: DCUser,
    private val yearOfBirthRequired: Boolean,
    private val locationProvider: PositionProvider,
    private val emailValidator: EmailValidator = EmailValidatorImpl(),
    private val yearValidator: YearOfBirthValidator = YearValidator(Calendar.getInstance()),
    private val autoFillEnabled: Boolean = PushSettingsContract.getInstance().isEnabled()
) : ViewModel() {
    /**
     * No replay is configured, so a collector of state receives only the states emitted after it
     * subscribes.
     */
    private val uiState =
        MutableSharedFlow<FormState>()
    val state: SharedFlow<FormState> = uiState.asSharedFlow()
    /**
     * Read from the provider on first access, then cached for the life of the view model; it may
     * be null.
     */
    private val location: LocationData? by lazy { fetchLocation() }
    private fun fetchLocation(): LocationData? {
        return locationProvider.getLocation()
    }

    /**
     * The result is sent as the last flag of both UpdateCity and UpdateUI, and is true only for
     * the FORM source.
     */
    private fun isFieldAvailable(): Boolean {
        return user.sourceType == UserSource.FORM.description
    }

    /**
     * True for any non-Facebook source, and for a Facebook user only when the email is empty; a
     * Facebook user with an email set gives false.
     */
    private fun isAutoFill(): Boolean {
        return user.sourceType != UserSource.FACEBOOK.description ||
            (user.sourceType == UserSource.FACEBOOK.description && user.email.isEmpty())
    }

    /**
     * Prefers the user's stored city. If that is empty, it falls back to the cached location's
     * city, or to an empty string when there is no location.
     */
    private fun getPlace(): String {
        var place = user.city
        if (place.isEmpty())
            place = location?.city.orEmpty()

        return place
    }

    // true when the email is not valid or the city is missing
    private fun isDataValid(): Boolean {
        return (!emailValidator.isValidEmail(user.email)) || user.city.isEmpty()
    }

    // true when a year of birth is set and it is not valid
    private fun isYearOfBirthValid(): Boolean {
        // An empty year counts as acceptable here, so the year check in submitForm passes.
        if (user.yearOfBirth.isEmpty())
            return false
        return !yearValidator.isValidYear(user.yearOfBirth.toInt())
    }

    private fun emitCityState() {
        viewModelScope.launch {
            uiState.emit(
                FormState.UpdateCity(
                    getPlace(),
                    isFieldAvailable()
                )
            )
        }
    }

    /**
     * Refreshes the user from the provider when it reports a location, then refreshes again with
     * the address if one is given, so the address is applied last. It then emits a full UpdateUI
     * snapshot.
     */
    fun updateLocation(address: Address?) {
        if(user.userHasLocation(locationProvider))
            user.refreshUserLocation(locationProvider)
        address?.let{user.refreshUserLocation(locationProvider, it)}
        viewModelScope.launch {
            uiState.emit(
                FormState.UpdateUI(
                    user,
                    autoFillEnabled,
                    yearOfBirthRequired,
                    isAutoFill(),
                    getPlace(),
                    isFieldAvailable()
                )
            )

        }
    }

    /**
     * Copies the coordinates and featureName into the user without emitting any state; a null
     * address leaves the user unchanged.
     */
    fun applyAddress(address: Address?) {
        address?.let {
            user.lat = it.latitude
            user.lng = it.longitude
            user.city = it.featureName
        }
    }

    fun submitForm(
        name: String,
        surname: String,
        email: String,
        city: String,
        gender: String,
        yearOfBirth: String
    ) {
        // The fields are written into the shared user before validation, so they stay changed even
        // when an error is emitted. The previous year is kept unless the year is required.
        user.run {
            this.name = name
            this.surname = surname
            this.email = email
            this.city = city
            this.gender = gender
            if (yearOfBirthRequired) {
                this.yearOfBirth = yearOfBirth
            }
        }
        // Email and city are checked first. On failure only DATA_NOT_VALID is emitted, and the
        // year is not checked.
        if (isDataValid()) {
            viewModelScope.launch {
                uiState.emit(FormState.ErrorState(FormError.DATA_NOT_VALID))
            }
            return
        }
        if (yearOfBirthRequired && isYearOfBirthValid()) {
            viewModelScope.launch {
                uiState.emit(FormState.ErrorState(FormError.YEAR_OF_BIRTH_NOT_VALID))
            }
            return
        }
        // Reached only after both checks pass.
        user.refreshSourceIdentity()
        viewModelScope.launch {
            uiState.emit(FormState.DataComplete(user))
        }
    }

    /**
     * Each location value from the provider emits a new city state. Collection runs until
     * viewModelScope is cancelled, and each call starts another collector.
     */
    fun observeLocation() {
        viewModelScope.launch {
            locationProvider.locationFlow().collect { emitCityState() }
        }
    }
}
