/*
 * Declares one call that turns a flyerGib id into an emitted S2S toggle status.
 */
package it.jalvatia.android.ui.launchers.deeplinks.utils

import io.reactivex.Single

import it.jalvatia.android.ui.shoppinglist.utils.s2s.StatusS2SToggle

interface S2SDeeplinkController {

    fun saveS2SIfNeeded(flyerGibId: String): Single<StatusS2SToggle>

}
