package it.jalvatia.android.ui.mainscreen.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.utils.connection.ConnectionChecker2

class RegistrationWizardViewModelFactory(
    private val connectivity: ConnectionChecker2,
    private val preferences: PreferenceStore,
): ViewModelProvider.Factory {

    /**
     * Each call builds a new instance. Reuse is left to the ViewModelProvider that calls create.
     */
    private fun createViewModel(): RegistrationWizardViewModel =
        RegistrationWizardViewModel(connectivity, preferences)


    /**
     * The cast is guarded by isAssignableFrom. Any other requested class throws
     * IllegalArgumentException instead of failing later with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(RegistrationWizardViewModel::class.java)) {
            createViewModel() as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
}
