/*
 * Switches a Toolbar inside an AppBarLayout between scrolling with the content and staying fixed.
 */
package it.jalvatia.android.utils.ext

import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

fun Toolbar.setScrollable(scrollable: Boolean) {
    // Throws if the Toolbar's layout params are not AppBarLayout.LayoutParams, meaning it has no
    // AppBarLayout parent.
    val params = (this.layoutParams as? AppBarLayout.LayoutParams) ?: throw IllegalArgumentException("Toolbar not in AppBarLayout")
    params.setScrollFlags(
        if (scrollable) {
            // The Toolbar scrolls off, comes back on any downward scroll and snaps fully open or
            // closed.
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    )
}
