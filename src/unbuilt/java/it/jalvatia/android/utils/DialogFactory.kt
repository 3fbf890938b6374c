/*
 * Builds the app's alert dialogs for lost connection, retry, Play Services errors, wrong country
 * and plain messages. The no-connection and message dialogs cannot be cancelled by touch and
 * handle the back key themselves. Most factories return the dialog without showing it, while
 * showNoConnectionDialog shows it at once.
 */
package it.jalvatia.android.utils

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.GoogleApiAvailability
import com.melretec.location.country.utils.CountryLocationUtils
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.utils.ext.replaceMarketplace
import it.evsaria.android.R
import java.util.Locale

object DialogFactory {
    private fun createNoConnectionDialog(activity: Activity) : AlertDialog {
        val alertDialog: AlertDialog = AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.alert_no_connection_message))
                .setIcon(R.drawable.icon_progressbar_full)
                .setCancelable(false)
                .setTitle(activity.getString(R.string.alert_play_service_title))
                .create()

        with(alertDialog) {
            setCanceledOnTouchOutside(false)
            // Every key is reported as handled, so only back has any effect, and it dismisses the
            // dialog even though cancelable is false.
            setOnKeyListener { dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent? ->
                when(i) {
                    KeyEvent.KEYCODE_BACK -> dismiss()
                }
                true
            }
        }

        return alertDialog
    }

    @JvmStatic
    fun createRetryDialog(activity: Activity, onRetryButtonClickListener: DialogInterface.OnClickListener?,
                          onExitButtonClickListener: DialogInterface.OnClickListener?) : AlertDialog {
        val alertDialog: AlertDialog = createNoConnectionDialog(activity)

        // Each button is added only if its listener is non-null; with neither, back is the only
        // way to close the dialog.
        onExitButtonClickListener?.let {
            alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(R.string.alert_btn_exit),
                    onExitButtonClickListener
            )
        }

        onRetryButtonClickListener?.let {
            alertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    activity.getString(R.string.dialog_setup_ko_btn_retry),
                    onRetryButtonClickListener
            )
        }

        return alertDialog
    }

    @JvmStatic
    fun createPsErrorDialog(activity: Activity) : Dialog {
        val messageString: String = activity.getString(R.string.ps_error_dialog_message)
        // The marketplace name is substituted into the message template before it is shown.
        val message: String = replaceMarketplace(messageString, activity.getString(R.string.marketplace_name))

        return AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.ps_error_dialog_title))
                .setMessage(message)
                .g(activity.getString(R.string.close_action)) { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() }
                .h { dialogInterface: DialogInterface -> dialogInterface.cancel() }
                .create()
    }

    @JvmStatic
    fun createPlayServicesDialog(activity: Activity, resultCode: Int) : Dialog? {
        val resultAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()

        // getErrorDialog may return null, in which case null is passed on and no listeners are
        // set.
        val errorCode: Dialog? = resultAvailability.getErrorDialog(
                activity, resultCode, 9000)

        errorCode?.let {
            it.setOnCancelListener { dialogInterface: DialogInterface -> dialogInterface.dismiss() }
            it.setOnDismissListener { dialogInterface: DialogInterface -> dialogInterface.dismiss() }
        }

        return errorCode
    }

    @JvmStatic
    fun createWrongCountryDialog(activity: Activity, positionProvider: PositionProvider,
                                 onDismissListener: DialogInterface.OnDismissListener?) : AlertDialog {
        val alertDialog: AlertDialog = AlertDialog.Builder(activity)
                .setMessage(buildWrongCountryMessage(activity, positionProvider))
                .setIcon(R.drawable.icon_progressbar_full)
                .setCancelable(true)
                .setTitle(activity.getString(R.string.dialog_wrong_country_title))
                .g(activity.getString(R.string.alert_btn_ok)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .create()

        // The caller's dismiss listener fires however this dialog closes, whether by the button,
        // back or an outside touch.
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setOnDismissListener(onDismissListener)
        return alertDialog
    }

    @JvmStatic
    fun buildWrongCountryMessage(activity: Activity, positionProvider: PositionProvider) : String {
        val messageTemplate: String = activity.getString(R.string.dialog_wrong_country_message)
        // The country code resolves to a display-name string resource, which is read here as
        // localized text.
        val country: String = activity.getString(CountryLocationUtils.resolveCountry(
                positionProvider.countryCode).displayName
        )
        // A missing location gives an empty city instead of failing.
        val city: String = positionProvider.locationData?.cityName ?: ""
        // The template gets the country as its first argument and the city as its second.
        return String.format(Locale.US, messageTemplate, country, city)
    }

    fun showNoConnectionDialog(activity: Activity) {
        val alertDialog: AlertDialog = createNoConnectionDialog(activity)

        alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                activity.getString(R.string.alert_btn_ok)) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }

        // The dialog is shown straight away, so the activity must still have a window.
        alertDialog.show()
    }

    fun createMessageDialog(activity: Activity, title: String, message: String, buttonText: String): AlertDialog {
        val dialog: AlertDialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.icon_progressbar_full)
                .setCancelable(false)
                .g(buttonText) {
                    dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss()
                }
                .create()

        dialog.setCanceledOnTouchOutside(false)
        // As in the no-connection dialog, every key is consumed and back dismisses the otherwise
        // non-cancelable dialog.
        dialog.setOnKeyListener { dialogInterface: DialogInterface, i: Int,
            keyEvent: KeyEvent? ->

            when(i) {
                KeyEvent.KEYCODE_BACK -> dialog.dismiss()
            }

            true
        }

        return dialog
    }
}
