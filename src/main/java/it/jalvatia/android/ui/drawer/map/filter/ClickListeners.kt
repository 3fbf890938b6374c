/*
 * Makes a view's click run a handler that takes no arguments, ignoring which view was clicked.
 */
package it.jalvatia.android.ui.drawer.map.filter

import android.view.View

fun View.setOnClick(function: () -> Unit) {
    setOnClickListener { invokeClick(function, it) }
}

private fun invokeClick(function: () -> Unit, view: View) {
    function()
}
