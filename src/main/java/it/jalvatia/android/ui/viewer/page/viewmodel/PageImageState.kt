/*
 * Result of loading a page image: a loaded bitmap, or nothing to show.
 */
package it.jalvatia.android.ui.viewer.page.viewmodel

import android.graphics.Bitmap

internal sealed class PageImageState {

    data class LoadSuccess(val resource: Bitmap) : PageImageState()

    object Empty : PageImageState()
}
