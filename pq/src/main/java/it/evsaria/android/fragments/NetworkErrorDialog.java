/*
 * Shows an alert telling the user that no network is available, with a single retry button.
 * Pressing it sends an in-app local broadcast whose action is RETRY_ACTION and then closes the
 * dialog. Any screen that wants to retry must register a receiver for that action with
 * LocalBroadcastManager.
 */
package it.evsaria.android.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import it.evsaria.android.R;

public class NetworkErrorDialog extends DialogFragment {

    /**
     * Receivers must filter on exactly this action string.
     */
    public static final String RETRY_ACTION = "retry";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.error_network)
                .setMessage(R.string.error_no_newtork_available)
                .setNeutralButton(R.string.error_network_retry,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendBrodcast();
                                // Allowing state loss lets the dismiss go through even if the
                                // click arrives after the activity has saved its state.
                                dismissAllowingStateLoss();
                            }
                        }
                )
                .create();
    }

    final void sendBrodcast() {
        final Intent broadcastIntent = new Intent(NetworkErrorDialog.RETRY_ACTION);
        // The broadcast stays inside this app's process.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
    }
}
