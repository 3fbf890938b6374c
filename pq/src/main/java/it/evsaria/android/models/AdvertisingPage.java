/*
 * Describes an advertising page with ids, links, image URLs, a comma-separated page-number list
 * and a local image URI used for offline storage. It can be passed as a Parcel, with the Parcel
 * constructor reading the nine values in exactly the order writeToParcel writes them. Its
 * OfflinePage methods expose the large image as the remote URL, the stored local URI, and a key
 * built from the id.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import it.evsaria.android.models.offline.OfflinePage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertisingPage extends BaseSearchResult implements Parcelable, OfflinePage, Serializable {

    private String dimensions;
    private int id;
    private String name;
    private String partnerLinkMobile;
    private String impressionPixelMobile;
    private String imageThumb;
    private String imageBig;
    private String pageNumbers;

    /**
     * Within this class, only setLocalImageUri and the Parcel constructor assign it; it is carried
     * through the Parcel as the last value.
     */
    private String localImageUri;

    public AdvertisingPage() {
    }

    /**
     * Reads the id first, then eight strings in writeToParcel's order; any change to one side must
     * be mirrored in the other.
     */
    public AdvertisingPage(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.partnerLinkMobile = in.readString();
        this.impressionPixelMobile = in.readString();
        this.imageThumb = in.readString();
        this.imageBig = in.readString();
        this.pageNumbers = in.readString();
        this.dimensions = in.readString();
        this.localImageUri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the partnerLinkMobile
     */
    public String getPartnerLinkMobile() {
        return partnerLinkMobile;
    }

    /**
     * @param partnerLinkMobile the partnerLinkMobile to set
     */
    public void setPartnerLinkMobile(String partnerLinkMobile) {
        this.partnerLinkMobile = partnerLinkMobile;
    }

    /**
     * @return the impressionPixelMobile
     */
    public String getImpressionPixelMobile() {
        return impressionPixelMobile;
    }

    /**
     * @param impressionPixelMobile the impressionPixelMobile to set
     */
    public void setImpressionPixelMobile(String impressionPixelMobile) {
        this.impressionPixelMobile = impressionPixelMobile;
    }

    /**
     * @return the imageThumb
     */
    public String getImageThumb() {
        return imageThumb;
    }

    /**
     * @param imageThumb the imageThumb to set
     */
    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    /**
     * @return the imageBig
     */
    public String getImageBig() {
        return imageBig;
    }

    /**
     * @param imageBig the imageBig to set
     */
    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    /**
     * @return the pageNumbers
     */
    public List<Integer> getPageNumbers() {
        // Parses the stored comma-separated string on every call and returns a new list each time,
        // so "3,4,12" gives [3, 4, 12].
        List<Integer> numbers = new ArrayList<Integer>();

        // Requires a non-null string whose parts are plain integers; a part such as " 4", or the
        // empty part in "3,,4", makes Integer.valueOf throw NumberFormatException.
        String[] nums = this.pageNumbers.split(",");

        for (String numStr : nums) {
            numbers.add(Integer.valueOf(numStr));
        }

        return numbers;
    }

    /**
     * @param pageNumbers the pageNumbers to set
     */
    public void setPageNumbers(String pageNumbers) {
        this.pageNumbers = pageNumbers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.partnerLinkMobile);
        dest.writeString(this.impressionPixelMobile);
        dest.writeString(this.imageThumb);
        dest.writeString(this.imageBig);
        dest.writeString(this.pageNumbers);
        dest.writeString(this.dimensions);
        dest.writeString(this.localImageUri);
    }


    public static final Parcelable.Creator<AdvertisingPage> CREATOR = new AdvertisingPageCreator();

    public String noHttps(String url) {
        return url.replaceFirst("^https:", "http:");
    }

    public String getDimensions() {
        return this.dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    @Override
    public String getRemoteUrl() {
        return this.imageBig;
    }

    @Override
    public String getLocalImageUri() {
        return this.localImageUri;
    }


    @Override
    public void setLocalImageUri(String localImageUri) {
        this.localImageUri = localImageUri;
    }

    @Override
    public String getUUID() {
        // Builds the key from the id alone, so id 42 yields "advpage-42", and two instances with
        // the same id share a key.
        return String.format("advpage-%s", this.id);
    }
}
