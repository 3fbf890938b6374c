/*
 * Declares the RxJava contract for toggling a flyer product, which delivers one status or an
 * error.
 */
package it.jalvatia.android.ui.shoppinglist.utils.s2s

import io.reactivex.Single

interface ToggleS2SProduct {
  fun toggle(params: ToggleS2SProductParams): Single<StatusS2SToggle>
}
