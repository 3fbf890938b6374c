/*
 * Rebuilds an AdsSettings from a Parcel through its protected constructor and allocates typed
 * arrays for the framework.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

	final class AdsSettingsCreator implements Parcelable.Creator<AdsSettings> {
		public AdsSettings createFromParcel(Parcel in) {
			return new AdsSettings(in);
		}

		public AdsSettings[] newArray(int size) {
			return new AdsSettings[size];
		}
	}
