/*
 * Shows an alert dialog whose negative button closes it and whose positive button opens the system
 * location source settings screen.
 */
package it.evsaria.android.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import it.evsaria.android.R;

public class LocationDisabledDialog extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(R.string.gps_disabled_popup_message)
				.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();					
					}
				})
				.setPositiveButton(R.string.position_button, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startLocationSettings();
					}
				}).create();
	}
	
	/**
	 * Starts the settings screen through the fragment's own startActivity, so it needs the
	 * fragment to still be attached to an activity when the positive button is pressed.
	 */
	public void startLocationSettings(){
		Intent settingsLocationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(settingsLocationIntent);
	}
}
