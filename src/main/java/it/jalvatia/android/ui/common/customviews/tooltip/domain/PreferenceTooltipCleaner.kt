/*
 * Implements TooltipCleaner by passing the clear request on to the preference store's tooltip
 * flags.
 */
package it.jalvatia.android.ui.common.customviews.tooltip.domain

import it.jalvatia.android.data.local.preference.PreferenceStore

class PreferenceTooltipCleaner(private val preferences: PreferenceStore) : TooltipCleaner {
    override fun clearTooltips() {
        preferences.clearTooltipFlags()
    }
}
