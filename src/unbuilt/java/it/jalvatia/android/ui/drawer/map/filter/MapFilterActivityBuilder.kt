/*
 * Builds the Intent that opens MapFilterActivity, optionally carrying a bottom sheet type as an
 * extra.
 */
package it.jalvatia.android.ui.drawer.map.filter

import android.content.Intent
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType

class MapFilterActivityBuilder : ActivityIntentBuilder<MapFilterActivityBuilder>() {

    private var bottomSheetType: BottomSheetType? = null

    override fun createIntent(): Intent {
        return Intent(context, MapFilterActivity::class.java)
    }

    fun withBottomSheetType(bottomSheetType: BottomSheetType): MapFilterActivityBuilder {
        this.bottomSheetType = bottomSheetType
        return this
    }

    /**
     * Call after withBottomSheetType, since it copies the current value, and initIntent has to run
     * first so that intent exists. If no type was set, the extra is null.
     */
    fun fillExtras(): MapFilterActivityBuilder {
        initIntent()
        intent.putExtra(".bottomSheetType", this.bottomSheetType)
        return this
    }
}
