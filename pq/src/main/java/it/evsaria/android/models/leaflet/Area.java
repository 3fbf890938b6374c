/*
 * Links a string id to its bounds b; toString prints both, showing "null" when b is unset.
 */
package it.evsaria.android.models.leaflet;

public class Area {
    private String id;
    private Bounds b;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Bounds getB() {
        return b;
    }

    public void setB(Bounds b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "Area{" +
                "id='" + id + '\'' +
                ", b=" + b +
                '}';
    }
}
