/*
 * Builds the splash screen's error dialogs from string resources through buildAlertDialog. Each
 * factory only picks the title, message and button texts and hands the given listeners to the
 * buttons. Two of them also add a negative button.
 */
package it.jalvatia.android.ui.splashsequantial

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import it.jalvatia.android.utils.buildAlertDialog
import it.evsaria.android.R

/**
 * Pairs the wrong-country title with the first opt-in error message and a single retry button.
 */
fun createWrongCountryDialog(
    context: Context,
    listener: View.OnClickListener
): AlertDialog {
    return buildAlertDialog(
        context = context,
        title = context.getString(R.string.dialog_wrong_country_title),
        message = context.getString(R.string.opt_in_error_dialog_first_message),
        positiveButtonText = context.getString(R.string.gdpr_dialog_error_retry),
        positiveButtonListener = listener
    )
}

/**
 * Same title and retry button as the wrong-country dialog, but its message is the opt-in error
 * title string.
 */
fun createOptInErrorDialog(
    context: Context,
    listener: View.OnClickListener
): AlertDialog {
    return buildAlertDialog(
        context = context,
        title = context.getString(R.string.dialog_wrong_country_title),
        message = context.getString(R.string.opt_in_error_dialog_title),
        positiveButtonText = context.getString(R.string.gdpr_dialog_error_retry),
        positiveButtonListener = listener
    )
}

/**
 * Adds a negative button to the opt-in error dialog; its clicks go to negativeListener, while
 * retry clicks go to listener.
 */
fun createOptInErrorDialogWithNegative(
    context: Context,
    listener: View.OnClickListener,
    negativeListener: View.OnClickListener
): AlertDialog {
    return buildAlertDialog(
        context = context,
        title = context.getString(R.string.dialog_wrong_country_title),
        message = context.getString(R.string.opt_in_error_dialog_title),
        positiveButtonText = context.getString(R.string.gdpr_dialog_error_retry),
        negativeButtonText = context.getString(R.string.memo_dialog_negative_button),
        positiveButtonListener = listener,
        negativeButtonListener = negativeListener
    )
}

/**
 * The only dialog here with its own title and retry text: a connection error title, the GPS
 * timeout message, retry as the positive button and OK as the negative one.
 */
fun createConnectionErrorDialog(
    context: Context,
    listener: View.OnClickListener,
    negativeListener: View.OnClickListener
): AlertDialog {
    return buildAlertDialog(
        context = context,
        title = context.getString(R.string.message_error_connection),
        message = context.getString(R.string.onboarding_gps_timer_timeout),
        positiveButtonText = context.getString(R.string.dialog_setup_ko_btn_retry),
        negativeButtonText = context.getString(R.string.alert_btn_ok),
        positiveButtonListener = listener,
        negativeButtonListener = negativeListener
    )
}

/**
 * Shares the wrong-country title and retry text and shows the no-connection message with one
 * button.
 */
fun createNoConnectionDialog(
    context: Context,
    listener: View.OnClickListener
): AlertDialog {
    return buildAlertDialog(
        context = context,
        title = context.getString(R.string.dialog_wrong_country_title),
        message = context.getString(R.string.alert_no_connection_message),
        positiveButtonText = context.getString(R.string.gdpr_dialog_error_retry),
        positiveButtonListener = listener
    )
}
