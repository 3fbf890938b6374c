/*
 * Holds one loyalty card saved by the user: its number, card definition, retailer, store list,
 * pending operation text and open count. Gson fills it from JSON, and it moves between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor handle the six
 * fields in the same order, and CREATOR hands unparceling to UserCardCreator, which calls that
 * constructor.
 */
package it.evsaria.android.models.v2.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import it.evsaria.android.models.v2.Card;
import it.evsaria.android.models.v2.Retailer;

public class UserCard implements Parcelable {
    @SerializedName("card_number")
    private String cardNumber;

    @SerializedName("loyalty_card")
    private Card card;

    private String availableStores;

    private String pendingOperation;

    @SerializedName("retailer")
    private Retailer retailer;

    /**
     * Has a getter but no setter, so it is filled only by Gson or when reading a Parcel.
     */
    private int opensCount;

    /**
     * Delegates to the card definition, so it throws NullPointerException when card is null, for
     * example on an instance built with the no-argument constructor without a setCard call.
     */
    public boolean isCustom() {
        return this.card.isCustom();
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public String getAvailableStores() {
        return availableStores;
    }

    public void setAvailableStores(String availableStores) {
        this.availableStores = availableStores;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public Retailer getRetailer() {
        return retailer;
    }

    public String getPendingOperation() {
        return pendingOperation;
    }

    public void setPendingOperation(String pendingOperation) {
        this.pendingOperation = pendingOperation;
    }

    public int getOpensCount() {
        return opensCount;
    }

    public UserCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the Parcel format: a new field must be written and read at the same
        // position in the Parcel constructor, or every later field is read as the wrong value.
        dest.writeString(this.cardNumber);
        dest.writeParcelable(this.card, flags);
        dest.writeString(this.availableStores);
        dest.writeString(this.pendingOperation);
        dest.writeParcelable(this.retailer, flags);
        dest.writeInt(this.opensCount);
    }

    protected UserCard(Parcel in) {
        this.cardNumber = in.readString();
        this.card = in.readParcelable(Card.class.getClassLoader());
        this.availableStores = in.readString();
        this.pendingOperation = in.readString();
        this.retailer = in.readParcelable(Retailer.class.getClassLoader());
        this.opensCount = in.readInt();
    }

    public static final Creator<UserCard> CREATOR = new UserCardCreator();
}
