package it.jalvatia.android.utils.lifecycle

/**
 * A fragment told when it becomes visible to the user and when it is hidden again.
 */
interface FragmentVisibilityListener {
    fun onBecameVisible()
    fun onBecameHidden()
}
