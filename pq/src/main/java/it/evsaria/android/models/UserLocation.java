/*
 * Plain Serializable holder for three integer ids with getters and setters; any id never set stays
 * 0, the int default, so 0 cannot be told apart from an id that was never set.
 */
package it.evsaria.android.models;

import java.io.Serializable;

/**
 * The city, region and county ids of a position (legacy user_location.json).
 */
public class UserLocation implements Serializable {
    private int id;
    private int regionId;
    private int countyId;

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
}
