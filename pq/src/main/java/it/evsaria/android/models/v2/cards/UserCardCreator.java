/*
 * Rebuilds UserCard objects from a Parcel through its protected constructor, and allocates typed
 * arrays for Parcel array reads.
 */
package it.evsaria.android.models.v2.cards;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCardCreator implements Parcelable.Creator<UserCard> {
    @Override
    public UserCard createFromParcel(Parcel source) {
        return new UserCard(source);
    }

    @Override
    public UserCard[] newArray(int size) {
        return new UserCard[size];
    }
}
