@file:JvmName("Views")

package it.evsaria.android

import android.view.View

/** Shows the view. */
fun visible(view: View) {
    view.visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun gone(view: View) {
    view.visibility = View.GONE
}
