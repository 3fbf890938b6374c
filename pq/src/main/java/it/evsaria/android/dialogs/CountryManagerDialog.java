/*
 * Shows a country picker, saves the tapped choice through CountryManager, and calls
 * OneSignalManager.init when the picker closes. The constructor builds a separate inner Dialog
 * from the layout. Each per-country helper hands a fixed country id and a button id to
 * configureRadioButton, which ticks the button matching the stored country and attaches a click
 * handler. A click reads the old country, stores the new one, posts CountryChangedEvent when the
 * change counts, and then dismisses, which fires the dismiss listener.
 */
package it.evsaria.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioButton;

import it.evsaria.android.R;
import it.evsaria.android.manager.OneSignalManager;
import it.evsaria.android.utils.CountryManager;

import org.greenrobot.eventbus.EventBus;

public class CountryManagerDialog extends Dialog {

    private boolean firstTime;

    public CountryManagerDialog(final Context context, boolean firstTime) {
        super(context);
        this.firstTime = firstTime;
        configureDialog(context);
    }

    private void configureDialog(final Context context) {
        // All layout, title, listener and show calls act on this inner dialog, not on the instance
        // being constructed.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_country_selection);
        dialog.setTitle(context.getString(R.string.title_activity_country_selection));
        // Fires after every dismissal, including the one each radio click causes, so OneSignal is
        // set up with the country stored at that moment.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                int newCountry = CountryManager.getCurrentCountry(context);
                OneSignalManager.init(context.getApplicationContext(), newCountry);
            }
        });

        configureItalyRadioButton(context, dialog);
        configureRomaniaRadioButton(context, dialog);
        configureUKRadioButton(context, dialog);
        configureArgentinaRadioButton(context, dialog);
        configureUSARadioButton(context, dialog);
    }

    private void configureItalyRadioButton(final Context context, final Dialog dialog) {
        configureRadioButton(context, dialog, 380, R.id.radio_button_italy);
    }

    private void configureRomaniaRadioButton(final Context context, final Dialog dialog) {
        configureRadioButton(context, dialog, 642, R.id.radio_button_romania);
    }

    private void configureUKRadioButton(final Context context, final Dialog dialog) {
        configureRadioButton(context, dialog, 826, R.id.radio_button_uk);
    }

    private void configureArgentinaRadioButton(final Context context, final Dialog dialog) {
        configureRadioButton(context, dialog, 32, R.id.radio_button_args);
    }

    private void configureUSARadioButton(final Context context, final Dialog dialog) {
        configureRadioButton(context, dialog, 840, R.id.radio_button_usa);
    }

    /**
     * countryId is compared with CountryManager's stored value; buttonId must exist in
     * dialog_country_selection, or findViewById returns null.
     */
    private void configureRadioButton(final Context context, final Dialog dialog, final int countryId, final int buttonId) {

        RadioButton radioButton = dialog.findViewById(buttonId);

        if (CountryManager.getCurrentCountry(context) == countryId) {
            radioButton.setChecked(true);
        }

        radioButton.setOnClickListener(view -> {

            // Read before setCurrentCountry so the comparison below sees the previous value.
            int oldCountryId = CountryManager.getCurrentCountry(context);
            CountryManager.setCurrentCountry(context, countryId);

            // Switching from the unset country (-2) to Italy (380) is not a real change
            if (oldCountryId != countryId && (oldCountryId != -2 || countryId != 380)) {
                EventBus.getDefault().post(new CountryChangedEvent());
            }

            dialog.dismiss();
        });

        dialog.show();
    }
}
