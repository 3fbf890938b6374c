/*
 * Visibility setters that return the same view, so calls can be chained.
 */
package it.jalvatia.android.utils.ext

import android.view.View

fun View.hide(): View {
    visibility = View.GONE
    return this
}

fun View.makeInvisible(): View {
    visibility = View.INVISIBLE
    return this
}

fun View.show(): View {
    visibility = View.VISIBLE
    return this
}
