/*
 * Saves the whole canvas into an offscreen layer, with no bounds and no paint.
 */
package it.jalvatia.android.utils.ext

import android.graphics.Canvas

fun Canvas.saveCanvasLayer() {
    saveLayer(null, null)
}
