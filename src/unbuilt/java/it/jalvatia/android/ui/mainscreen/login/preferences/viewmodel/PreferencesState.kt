/*
 * Defines every result the preferences view model can emit: a loaded category list, an error with
 * how to show it, and a completed user. Each subclass writes its own equals, hashCode and toString
 * over its properties, so two states holding equal values compare equal, as a data class would.
 */
package it.jalvatia.android.ui.mainscreen.login.preferences.viewmodel

import it.jalvatia.android.data.model.identities.DCUser
import it.jalvatia.android.ui.mainscreen.login.ErrorDisplayType
import it.jalvatia.android.ui.mainscreen.login.preferences.CategoryListItem

sealed class PreferencesState {
    class CategoriesLoaded(val categories: List<CategoryListItem>) : PreferencesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CategoriesLoaded) return false

            // List equality compares element by element, so two loaded states with the same items
            // in the same order are equal.
            if (categories != other.categories) return false

            return true
        }

        override fun hashCode(): Int {
            return categories.hashCode()
        }

        override fun toString(): String {
            return "CategoriesListComplete(categories=$categories)"
        }
    }

    /**
     * errorType falls back to TOAST when only a throwable is passed, as every emit in
     * PreferencesViewModel does.
     */
    class ErrorState(val throwable: Throwable, val errorType: ErrorDisplayType = ErrorDisplayType.TOAST) : PreferencesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorState) return false

            // Throwable keeps identity equality, so two error states match only when they share
            // the same throwable instance.
            if (throwable != other.throwable) return false
            if (errorType != other.errorType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = throwable.hashCode()
            // Combines both hashes with the usual 31 multiplier, keeping hashCode consistent with
            // equals over both fields.
            result = 31 * result + errorType.hashCode()
            return result
        }

        override fun toString(): String {
            return "OnError(throwable=$throwable, typeErrorMessage=$errorType)"
        }
    }

    class PreferencesCompleteState(val user: DCUser) : PreferencesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreferencesCompleteState) return false

            if (user != other.user) return false

            return true
        }

        override fun hashCode(): Int {
            return user.hashCode()
        }

        override fun toString(): String {
            return "OnPreferencesComplete(user=$user)"
        }
    }


}
