/*
 * Turns a distance into display text, using the position that the injected provider reports at the
 * moment of formatting.
 */
package it.jalvatia.android.ui.shoppinglist.controller.share.domain

import com.melretec.location.position.PositionProvider
import it.jalvatia.android.utils.ext.DistanceUtils

class PositionDistanceFormatter(private val position: PositionProvider) : DistanceFormatter {

    override fun format(distance: Double): String {
        // The position is read anew on every call, not cached.
        return DistanceUtils.formatDistance(distance, position.currentPosition())
    }
}
