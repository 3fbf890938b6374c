/*
 * Implements PixelConverter by converting dp to whole pixels with the dpToPx extension against
 * this context.
 */
package it.jalvatia.android.screen.domain

import android.content.Context
import it.jalvatia.android.utils.ext.dpToPx

class DimensionConverter(private val context: Context) :
    PixelConverter {

    override fun convertDpToPx(dp: Int): Int {
        return dp.dpToPx(context).toInt()
    }
}
