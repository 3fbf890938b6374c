/*
 * Plain holder for a city slug, city name, zip and province code. Each is a string with its own
 * getter and setter and no checks, so any value, null included, is stored as given.
 */
package it.evsaria.android.models.v2;

public class LocationDetails {
    private String citySlug;
    private String cityName;
    private String zip;
    private String provinceCode;

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }

    public void setCitySlug(String citySlug) {
        this.citySlug = citySlug;
    }

    public String getCitySlug() {
        return citySlug;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
