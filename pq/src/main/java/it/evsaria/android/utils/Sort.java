/*
 * Parcelable sort setting that carries a field name, an order string and an enabled flag. The
 * order is set only through setOrderASC or setOrderDESC, which store "asc" or "desc". CREATOR
 * rebuilds an instance from a Parcel through the protected constructor.
 */
package it.evsaria.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class Sort implements Parcelable {

    public static final Creator<Sort> CREATOR = new Creator<Sort>() {
        @Override
        public Sort createFromParcel(Parcel source) {
            return new Sort(source);
        }

        @Override
        public Sort[] newArray(int size) {
            return new Sort[size];
        }
    };
    private String fieldName;
    private String sortOrder;
    private boolean isEnabled;

    /**
     * Only the flag is set here, so fieldName and sortOrder stay null until their setters run.
     */
    public Sort(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setOrderASC() {
        this.sortOrder = "asc";
    }

    public void setOrderDESC() {
        this.sortOrder = "desc";
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of fieldName, sortOrder and then the flag must match the read order in
        // the Parcel constructor, or the fields come back swapped.
        dest.writeString(this.fieldName);
        dest.writeString(this.sortOrder);
        // The boolean travels as one byte, 1 or 0, and any nonzero byte is read back as true.
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
    }

    protected Sort(Parcel in) {
        this.fieldName = in.readString();
        this.sortOrder = in.readString();
        this.isEnabled = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "Sort{" +
                "fieldName='" + fieldName + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", isEnabled=" + isEnabled +
                '}';
    }
}
