package it.jalvatia.android.ui.mainscreen.viewholder.listener

/**
 * A view holder told by its adapter when its view is detached from the window, so it can cancel
 * the work it started for the bound item.
 */
interface DetachListener {
    fun onViewDetached()
}
