/*
 * Models one leaflet page with its number, image and thumbnail addresses, size and area strings,
 * and optional balloons. It is passed as a Parcelable through PageCreator and stored as a Java
 * Serializable. As an OfflinePage it offers its image address, a resolved local image URI and a
 * key based on its id.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import it.evsaria.android.models.leaflet.Balloon;
import it.evsaria.android.models.offline.OfflinePage;

import java.io.Serializable;
import java.util.ArrayList;

public class Page extends BaseSearchResult implements Parcelable, OfflinePage, Serializable {

    private int id;
    private int number;
    private String thumb;
    private String baseMediaUrlPrefix;
    private String image;
    private String dimensions;
    private String areas;
    private ArrayList<Balloon> balloons;
    private String localImageUri;

    public Page() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, number, thumb, image, dimensions, areas,
     * then the local URI.
     */
    protected Page(Parcel in) {
        id = in.readInt();
        number = in.readInt();
        thumb = in.readString();
        image = in.readString();
        dimensions = in.readString();
        areas = in.readString();
        localImageUri = in.readString();
    }

    public static final Creator<Page> CREATOR = new PageCreator();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getThumb() {
        // A null or empty thumb gives null rather than an empty string, which getImage does not
        // do.
        if (TextUtils.isEmpty(thumb)) {
            return null;
        }
        return noHttps(thumb);
    }

    public void setThumb(String thumb) {
        this.thumb = noHttps(thumb);
    }

    public String getImage() {
        return noHttps(image);
    }

    public void setImage(String image) {
        this.image = noHttps(image);
    }

    public String getDimensions() {
        return dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(number);
        dest.writeString(thumb);
        dest.writeString(image);
        dest.writeString(dimensions);
        dest.writeString(areas);
        dest.writeString(localImageUri);
    }

    public ArrayList<Balloon> getBallons() {
        return balloons;
    }

    public void setBallons(ArrayList<Balloon> balloons) {
        this.balloons = balloons;
    }

    /**
     * Returns its argument unchanged, so every getter and setter that calls it keeps the value as
     * given.
     */
    public String noHttps(String url) {
        return url;
    }

    @Override
    public String getRemoteUrl() {
        return image;
    }

    @Override
    public String getLocalImageUri() {
        // A null URI stays null. A value starting with file or http (which also covers https) is
        // returned as is. Anything else is treated as a relative name and appended to a fixed
        // remote pages path, so p1.jpg becomes that path followed by p1.jpg.
        if (localImageUri == null) {
            return null;
        }
        if (localImageUri.startsWith("file")) {
            return localImageUri;
        } else {
            return localImageUri.startsWith("http") ? localImageUri : "https://data.leaflets.example/pages/images/" + localImageUri;
        }
    }

    @Override
    public void setLocalImageUri(String localImageUri) {
        this.localImageUri = localImageUri;
    }

    @Override
    public String getUUID() {
        // For example, id 7 gives page-7.
        return String.format("page-%s", id);
    }
}
