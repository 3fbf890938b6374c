/*
 * Builds the launch intent for MapActivity, adding an optional initial bottom sheet type and the
 * session source under the keys MapActivity reads on a fresh start.
 */
package it.jalvatia.android.ui.map

import android.content.Intent
import it.jalvatia.android.ui.base.activity.ActivityIntentBuilder
import it.jalvatia.android.ui.search.retailerdetails.BottomSheetType

class MapActivityIntentBuilder :
    ActivityIntentBuilder<MapActivityIntentBuilder>() {

    private var sheetType: BottomSheetType? = null

    override fun createIntent() = Intent(context, MapActivity::class.java)

    fun setBottomSheetType(bottomSheetType: BottomSheetType): MapActivityIntentBuilder {
        sheetType = bottomSheetType
        return this
    }

    override fun build() = apply {
        super.fillBaseExtras()
        // The sheet type extra is added only when setBottomSheetType was called; otherwise
        // MapActivity falls back to its categories-filter default.
        sheetType?.let { intent.putExtra(".initialBottomSheetType", it) }
        intent.putExtra("BaseSessionActivity.extraSource", sessionSource)
    }
}
