/*
 * Builds PreferencesViewModel for ViewModelProvider from the values it was given. The session and
 * the selection set are left to the view model's defaults: SessionManager.getInstance() and a
 * fresh empty set.
 */
package it.jalvatia.android.ui.mainscreen.login.preferences.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.jalvatia.android.data.local.preference.PreferenceStore
import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.ui.mainscreen.login.preferences.CategoryFilter

class PreferencesViewModelFactory(
        private val user: DCUser?,
        private val headerTitle: String,
        private val noCategorySelectedMessage: String,
        private val minCategoriesMessage: String,
        private val localPreferences: PreferenceStore,
        private val preferencesRepository: CategoryFilter
) : ViewModelProvider.Factory {

    /**
     * Each call builds a new instance; note that the repository is passed before localPreferences,
     * matching the constructor's order.
     */
    private fun createViewModel () =
            PreferencesViewModel(
                    user,
                    headerTitle,
                    noCategorySelectedMessage,
                    minCategoriesMessage,
                    preferencesRepository,
                    localPreferences
            )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, and any other class
        // throws IllegalArgumentException.
        return if (modelClass.isAssignableFrom(PreferencesViewModel::class.java)) {
            createViewModel() as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
