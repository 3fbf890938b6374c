/*
 * Parcelable record of an offer container kept for offline use, with an int status from the TYPE_
 * constants and a size string. Each status check is a plain comparison on that int. Equality
 * depends only on the container, so one leaflet in two states compares equal. The Parcel
 * constructor reads type, container and size in the order writeToParcel writes them.
 */
package it.evsaria.android.models.offline;

import android.os.Parcel;
import android.os.Parcelable;

import it.evsaria.android.models.OfferContainer;

public class OfflineLeaflet implements Parcelable {

    public static final int TYPE_CANCELED = -1;
    public static final int TYPE_COMPLETED = 1;
    public static final int TYPE_DOWNLOADING = 2;
    public static final int TYPE_SAVED = 10;

    // Status, one of the TYPE_ constants
    private int type;

    private OfferContainer offerContainer;

    private String size;

    public OfflineLeaflet(int type, OfferContainer offerContainer){
        this.type = type;
        this.offerContainer = offerContainer;
    }

    /**
     * Leaves type at 0, which matches no TYPE_ constant, so every status check except isInvalid
     * returns false.
     */
    public OfflineLeaflet(OfferContainer offerContainer){
        this.offerContainer = offerContainer;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDownloaded(){
        return (type == TYPE_COMPLETED);
    }

    /**
     * True for CANCELED, DOWNLOADING or an unmatched value such as 0; only SAVED and COMPLETED
     * count as valid.
     */
    public boolean isInvalid() {
        return !isSaved() && !isDownloaded();
    }

    public boolean isDownloading(){
        return (type == TYPE_DOWNLOADING);
    }

    public boolean isSaved(){
        return (type == TYPE_SAVED);
    }

    public boolean isDownloadedOrSaved(){
        return (type == TYPE_SAVED || type == TYPE_COMPLETED || type == TYPE_DOWNLOADING);
    }

    public boolean isCanceled(){
        return type == TYPE_CANCELED;
    }

    public OfferContainer getOfferContainer() {
        return offerContainer;
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj fails instanceof and returns false; a leaflet whose container is null throws
        // NullPointerException.
        if (!(obj instanceof OfflineLeaflet))
            return false;

        OfflineLeaflet l = (OfflineLeaflet)obj;

        return l.getOfferContainer().equals(offerContainer);
    }

    public void setSize(String size) {
        this.size = size;
    }
    public String getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.offerContainer, flags);
        dest.writeString(this.size);
    }

    protected OfflineLeaflet(Parcel in) {
        this.type = in.readInt();
        this.offerContainer = in.readParcelable(OfferContainer.class.getClassLoader());
        this.size = in.readString();
    }

    public static final Parcelable.Creator<OfflineLeaflet> CREATOR = new OfflineLeafletCreator();
}
