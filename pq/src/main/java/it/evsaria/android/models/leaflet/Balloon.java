/*
 * Parcelable holder that ties an Area to a link Type, internalLink by default, with flags for a
 * cropped offer and for fullscreen state. Parcels are rebuilt through BalloonCreator, which calls
 * the protected Parcel constructor.
 */
package it.evsaria.android.models.leaflet;

import android.os.Parcel;
import android.os.Parcelable;

public class Balloon implements Parcelable {

    public enum Type {
        internalLink,
        externalLink
    }

    private Area area;
    private Type typeBalloon = Type.internalLink;
    private boolean isOfferCropped;
    private boolean isFullscreenActived;

    public static final Parcelable.Creator<Balloon> CREATOR = new BalloonCreator();

    public Balloon(Area area){
        this.typeBalloon = Type.internalLink;
        this.isOfferCropped = false;
        this.isFullscreenActived = false;
        this.area = area;
    }

    /**
     * Must stay in step with writeToParcel: it reads back the single byte written there, in the
     * same order.
     */
    protected Balloon(Parcel in) {
        this.isOfferCropped = in.readByte() != 0;
    }

    public boolean isFullscreenActived() {
        return isFullscreenActived;
    }

    public void setFullscreenActived(boolean fullscreenActived) {
        isFullscreenActived = fullscreenActived;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false, and readByte() != 0 turns
        // it back.
        dest.writeByte((byte) (this.isOfferCropped ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setOfferCropped(boolean isOfferCropped) {
        this.isOfferCropped = isOfferCropped;
    }

    public boolean isOfferCropped() {
        return isOfferCropped;
    }

    public Area getArea() {
        return area;
    }

    public Type getType(){
        return typeBalloon;
    }

    public void setType(Type type){
        this.typeBalloon = type;
    }
}
