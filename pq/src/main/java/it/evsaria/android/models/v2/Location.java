/*
 * Holds a position with its ids, address parts and coordinates, and can travel as a Parcel or be
 * serialized. The Parcel constructor reads the eleven fields in exactly the order writeToParcel
 * writes them. toCoordinatesString turns the two doubles into a text pair.
 */
package it.evsaria.android.models.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * The user's position as stored in preferences (PrefUtils, as JSON). Real: chosen by GPS or by the user, not a country
 * default. Fine: city, postal code and province already filled in from v2 location_details.
 */
public class Location implements Parcelable, Serializable {
    private int id;
    private int regionId;
    private int countyId;
    private String name;
    private String city;
    private String postalCode;
    private String province;
    /**
     * Both coordinates default to 0.0 when never set, and nothing here checks their range.
     */
    private double latitude;
    private double longitude;
    private boolean real;
    private boolean fine;

    public Location() {
    }

    /**
     * Any field added must be read here and written in writeToParcel at the same position, or
     * every later value is misread.
     */
    protected Location(Parcel in) {
        id = in.readInt();
        regionId = in.readInt();
        countyId = in.readInt();
        name = in.readString();
        city = in.readString();
        postalCode = in.readString();
        province = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // The two flags come back from single bytes: any nonzero byte is true, and writeToParcel
        // writes 1 or 0.
        real = in.readByte() != 0;
        fine = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(regionId);
        dest.writeInt(countyId);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(postalCode);
        dest.writeString(province);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (real ? 1 : 0));
        dest.writeByte((byte) (fine ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets only the name and coordinates. The three ids stay 0, city, postal code and province
     * stay null, and real and fine stay false, so callers must set those flags themselves.
     */
    public Location(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * "latitude,longitude" with a dot as decimal separator, e.g. "45.464200,9.190000".
     */
    public String toCoordinatesString() {
        // Locale.ENGLISH fixes the decimal point whatever the device locale; a comma-decimal
        // locale would otherwise put extra commas inside the pair. %f always prints six decimals,
        // so -3.5 and 12 give "-3.500000,12.000000".
        return String.format(Locale.ENGLISH, "%f,%f", latitude, longitude);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public boolean isFine() {
        return fine;
    }

    public void setFine(boolean fine) {
        this.fine = fine;
    }
}
