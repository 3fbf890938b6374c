/*
 * Declares one call, clearTooltips, taking nothing and returning nothing.
 */
package it.jalvatia.android.ui.common.customviews.tooltip.domain

interface TooltipCleaner {

    fun clearTooltips()
}
