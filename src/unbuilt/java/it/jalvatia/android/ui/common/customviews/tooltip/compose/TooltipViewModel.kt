/*
 * Keeps a Compose-observable shown flag for a tooltip, sends a DismissSearch tracking event at
 * most once per show, and hands dismissal to repository.clean().
 */
package it.jalvatia.android.ui.common.customviews.tooltip.compose

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.dvc.tooltip.DismissSearch
import com.melretec.sftracker.dvc.tooltip.TooltipAction

import it.jalvatia.android.ui.common.customviews.tooltip.domain.TooltipCleaner

internal class TooltipViewModel(
    private val repository: TooltipCleaner,
    private val tracker: Tracker
) : ViewModel() {

    private val shown = mutableStateOf(false)

    fun isShown() = shown.value

    fun setShown(value: Boolean) {
        shown.value = value
    }

    fun dismiss() {
        repository.clean()
    }

    /**
     * The method is synchronized so that two concurrent callers cannot both pass the isShown
     * check. Only the first one tracks the event, until setShown(false) resets the flag.
     */
    @Synchronized fun trackAndShow(action: TooltipAction) {
        if (isShown()) return

        tracker.track(DismissSearch(action))
        setShown(true)
    }
}
