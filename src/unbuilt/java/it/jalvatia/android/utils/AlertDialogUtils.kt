/*
 * Builds a custom-layout AlertDialog from an inflated binding without showing it, so the caller
 * must call show. The title, message and each button are filled in only when their text is given.
 * Each shown button dismisses the dialog and then calls its listener.
 */
package it.jalvatia.android.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import it.jalvatia.android.databinding.AlertDialogBinding
import it.evsaria.android.R

/**
 * A button whose text is null is never passed here, so it keeps whatever visibility the layout
 * gives it.
 */
private fun bindDialogButton(button: Button, listener: View.OnClickListener?,
    text: String, dialog: AlertDialog) {
    button.text = text
    button.setOnClickListener { view -> onDialogButtonClick(dialog, listener, button, view) }
    button.setVisibility(View.VISIBLE)
}

private fun onDialogButtonClick(dialog: AlertDialog, listener: View.OnClickListener?,
    button: Button, view: View) {
    // The dialog is dismissed before the listener runs, and the listener receives the button
    // itself.
    dialog.dismiss()
    listener?.onClick(button)
}

fun buildAlertDialog(context: Context, cancellable: Boolean = false,
    title: String? = null, message: String? = null,
    positiveUiAction: String? = null, negativeUiAction: String? = null,
    positiveClickListener: View.OnClickListener? = null,
    negativeClickListener: View.OnClickListener? = null): AlertDialog {

    val alertDialogBinding: AlertDialogBinding = AlertDialogBinding
            .inflate(LayoutInflater.from(context), null, false)
    val dialog: AlertDialog = AlertDialog.Builder(context, R.style.DCAlertDialog)
            .setView(alertDialogBinding.root)
            .setCancelable(cancellable)
            .create()
    title?.let {
        alertDialogBinding.title.text = title
        alertDialogBinding.title.visibility = View.VISIBLE
    }
    message?.let {
        alertDialogBinding.message.renderSpannable(message)
    }
    // A listener given without its button text is never attached.
    positiveUiAction?.let {
        bindDialogButton(alertDialogBinding.positiveButton, positiveClickListener, it, dialog)
    }
    negativeUiAction?.let {
        bindDialogButton(alertDialogBinding.negativeButton, negativeClickListener, it, dialog)
    }

    return dialog
}
