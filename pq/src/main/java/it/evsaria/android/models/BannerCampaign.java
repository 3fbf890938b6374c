/*
 * Holds one campaign's data and passes it between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. The three booleans
 * are stored as single bytes and the offer container as a nested Parcelable. The helper methods at
 * the end turn raw values into decisions: a non-empty clickout, and a positive auto-hide time or
 * row count.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner or video campaign on the home feed (legacy banner_campaign.json): it opens its clickout URL, else its leaflet. Video campaigns can hide after msAutoHide ms or once the feed scrolled past leafletsRowAutoHide rows.
 */
public class BannerCampaign implements Parcelable {
    private int id;
    private String title;
    private String description;
    private String largeImage;
    private String clickout;
    private boolean goToLeaflet;
    private boolean video;
    private String videoUrl;
    private boolean mute;
    /**
     * Zero or below means no time-based hiding; see shouldHideAfterTime.
     */
    private long msAutoHide;
    /**
     * Zero or below means no scroll-based hiding; see shouldHideOnLeafletsScroll.
     */
    private int leafletsRowAutoHide;
    /**
     * Leaflet opened when there is no clickout; it has a getter but no setter, so it is filled
     * only by deserialization or the Parcel constructor.
     */
    private OfferContainer offerContainer;

    public BannerCampaign() {
    }

    /**
     * The read order must mirror writeToParcel field for field. A new field has to go at the same
     * position in both, or every value after it is read from the wrong slot.
     */
    protected BannerCampaign(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        largeImage = in.readString();
        clickout = in.readString();
        // Booleans travel as one byte written as 1 or 0, and any non-zero byte reads back as true.
        goToLeaflet = in.readByte() != 0;
        video = in.readByte() != 0;
        videoUrl = in.readString();
        mute = in.readByte() != 0;
        msAutoHide = in.readLong();
        leafletsRowAutoHide = in.readInt();
        // The app's class loader for OfferContainer is passed so the nested Parcelable's class can
        // be resolved when it is rebuilt.
        offerContainer = in.readParcelable(OfferContainer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, for example
     * from intent extras.
     */
    public static final Parcelable.Creator<BannerCampaign> CREATOR = new Parcelable.Creator<BannerCampaign>() {
        @Override
        public BannerCampaign createFromParcel(Parcel in) {
            return new BannerCampaign(in);
        }

        @Override
        public BannerCampaign[] newArray(int size) {
            return new BannerCampaign[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(largeImage);
        dest.writeString(clickout);
        dest.writeByte((byte) (goToLeaflet ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeString(videoUrl);
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeLong(msAutoHide);
        dest.writeInt(leafletsRowAutoHide);
        dest.writeParcelable(offerContainer, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getClickout() {
        return clickout;
    }

    public void setClickout(String clickout) {
        this.clickout = clickout;
    }

    public boolean getGoToLeaflet() {
        return goToLeaflet;
    }

    public void setGoToLeaflet(boolean goToLeaflet) {
        this.goToLeaflet = goToLeaflet;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * The video's URL.
     */
    public String getVideo() {
        return videoUrl;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getMsAutoHide() {
        return msAutoHide;
    }

    public void setMsAutoHide(long msAutoHide) {
        this.msAutoHide = msAutoHide;
    }

    public int getLeafletsRowAutoHide() {
        return leafletsRowAutoHide;
    }

    public void setLeafletsRowAutoHide(int leafletsRowAutoHide) {
        this.leafletsRowAutoHide = leafletsRowAutoHide;
    }

    public OfferContainer getOfferContainer() {
        return offerContainer;
    }

    public boolean hasClickout() {
        // Both null and "" count as no clickout.
        return clickout != null && !clickout.isEmpty();
    }

    public boolean shouldHideAfterTime() {
        // For example, 0 gives false and 1500 gives true; negative values also give false.
        return msAutoHide > 0;
    }

    public boolean shouldHideOnLeafletsScroll() {
        // For example, 0 gives false and 2 gives true; negative values also give false.
        return leafletsRowAutoHide > 0;
    }
}
