/*
 * Rebuilds an Offer from a Parcel through its protected constructor and allocates typed Offer
 * arrays.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

	final class OfferCreator implements Parcelable.Creator<Offer> {
		public Offer createFromParcel(Parcel in) {
			return new Offer(in);
		}

		public Offer[] newArray(int size) {
			return new Offer[size];
		}
	}
