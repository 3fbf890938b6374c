/*
 * Exposes a PreferenceStore through PreferenceAccessor and passes each read and write of the int
 * value and the flag through unchanged.
 */
package it.jalvatia.android.ui.wrapper

import it.jalvatia.android.data.local.preference.PreferenceStore

class PreferenceWrapper (private val preferences: PreferenceStore) : PreferenceAccessor {
    override fun getIntValue() = preferences.intValue

    override fun setFlag(value: Boolean) {
        preferences.setFlag(value)
    }

    override fun isFlagSet(): Boolean = preferences.isFlagSet()
}
