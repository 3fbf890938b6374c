/*
 * Wraps a non-cancelable alert with an OK button and an optional retry button. The dialog is built
 * on first use. dialogShown tracks visibility itself: show sets it, and either button or dismiss
 * clears it. The back key dismisses the dialog. A callback that was never set makes its button
 * only close the dialog.
 */
package it.jalvatia.android.utils.location

import android.app.Activity
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import it.evsaria.android.R

class LocationDialog(
    private val activity: Activity,
    showRetry: Boolean = true,
) : OkRetryDialog {
    private var onRetryCallback: (() -> Unit)? = null
    private var onOkCallback: (() -> Unit)? = null

    private var dialogShown = false

    /**
     * showRetry is captured at construction. Calling dismiss() before show() also builds the
     * dialog.
     */
    private val dialogLazy = lazy { buildDialog(showRetry) }
    private val dialog: AlertDialog get() = dialogLazy.value

    private fun buildDialog(showRetry: Boolean): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setMessage(activity.getString(R.string.onboarding_gps_timer_timeout))
        // Together with setCanceledOnTouchOutside(false), this leaves the buttons and the back key
        // as the only ways to close the dialog.
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.alert_btn_ok)) { _, _ ->
            onOkClicked()
        }
        if (showRetry) {
            alertDialogBuilder.setNegativeButton(activity.getString(R.string.dialog_setup_ko_btn_retry)) { _, _ ->
                onRetryClicked()
            }
        }
        val dialog = alertDialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { _, keyCode, event -> onDialogKey(keyCode, event) }
        return dialog
    }

    private fun onOkClicked() {
        onOkCallback?.invoke()
        // The flag is cleared after the callback runs, so a callback that calls show() is ignored
        // because isShowing() still returns true.
        dialogShown = false
    }

    private fun onRetryClicked() {
        onRetryCallback?.invoke()
        dialogShown = false
    }

    private fun onDialogKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        // Returns true for every key, so the dialog's own key handling never runs.
        return true
    }

    override fun setOnRetryListener(callback: () -> Unit) {
        this.onRetryCallback = callback
    }

    override fun setOnOkListener(callback: () -> Unit) {
        this.onOkCallback = callback
    }

    fun dismiss() {
        dialogShown = false
        dialog.dismiss()
    }

    fun isShowing(): Boolean = dialogShown

    override fun show() {
        // Does nothing if the dialog is already marked shown or the activity is finishing.
        if (!isShowing() && !activity.isFinishing) {
            dialogShown = true
            dialog.show()
        }
    }
}
