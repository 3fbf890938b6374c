/*
 * Shows shopping-list feedback: a long, styled snackbar after a product is added, and a short
 * toast when the device is disconnected. The snackbar's action runs an optional callback, then
 * builds and starts a ShoppingListActionBuilder action with the given context and tracking origin.
 */
package it.jalvatia.android.ui.shoppinglist.utils

import android.content.Context
import android.view.View
import android.widget.Toast

import com.google.android.material.snackbar.Snackbar
import com.melretec.core.sftracker.TrackingOrigin

import it.jalvatia.android.ui.shoppinglist.wrap.ShoppingListActionBuilder
import it.jalvatia.android.utils.ext.styleSnackbar
import it.evsaria.android.R

fun showAddProductSnackbar(
    context: Context,
    view: View,
    origin: TrackingOrigin,
    onAction: (() -> Unit)? = null
) {
    val snackbar = Snackbar.make(
        view,
        R.string.shoppinglist_snackbar_addproduct_message,
        Snackbar.LENGTH_LONG
    ).setAction(R.string.shoppinglist_snackbar_action) {
        // The clicked view passed in as it is not used by onSnackbarAction.
        onSnackbarAction(onAction, context, origin, it)
    }
    snackbar.styleSnackbar().show()
}

private fun onSnackbarAction(
    onAction: (() -> Unit)?,
    context: Context,
    origin: TrackingOrigin,
    view: View?
) {
    // The callback runs before the action is started, so its side effects happen first.
    onAction?.invoke()
    ShoppingListActionBuilder()
        .setContext(context)
        .setOrigin(origin)
        .build()
        .start()
}

fun showDisconnectedToast(context: Context) {
    Toast.makeText(
        context,
        R.string.empty_state_disconnected_title,
        Toast.LENGTH_SHORT
    ).show()
}
