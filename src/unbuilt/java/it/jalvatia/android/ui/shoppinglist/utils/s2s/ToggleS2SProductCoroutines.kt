/*
 * Declares the suspending contract for toggling a flyer product, which returns its status
 * directly.
 */
package it.jalvatia.android.ui.shoppinglist.utils.s2s

interface ToggleS2SProductCoroutines {
  suspend fun toggle(params: ToggleS2SProductParams): StatusS2SToggle
}
