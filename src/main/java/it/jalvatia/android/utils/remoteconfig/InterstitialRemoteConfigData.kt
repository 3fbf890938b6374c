/*
 * Interstitial ad settings read from JSON keys set by @SerializedName, which Android components
 * can also pass to each other as a Parcelable. writeToParcel and CREATOR must handle the four
 * fields in the same order with the same encodings, because a Parcel carries no field names.
 * Equals, hashCode and toString are written by hand over the same four fields.
 */
package it.jalvatia.android.utils.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class InterstitialRemoteConfigData(
    @SerializedName("dfp_adunit_flyer_premium") val dfpAdunitFlyerPremium: String = "",
    @SerializedName("dfp_adunit_flyer_not_premium") val dfpAdunitFlyerNotPremium: String = "",
    @SerializedName("interstitial_immersive_mode") val interstitialImmersiveModeEnabled: Boolean = false,
    @SerializedName("viewer_interstitial_enabled") val viewerInterstitialEnabled: Boolean= false
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is InterstitialRemoteConfigData) return false

        if (dfpAdunitFlyerPremium != other.dfpAdunitFlyerPremium) return false
        if (dfpAdunitFlyerNotPremium != other.dfpAdunitFlyerNotPremium) return false
        if (interstitialImmersiveModeEnabled != other.interstitialImmersiveModeEnabled) return false
        if (viewerInterstitialEnabled != other.viewerInterstitialEnabled) return false

        return true
    }

    /**
     * Chains the field hashes with a multiplier of 31 in declaration order, over the same fields
     * equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = dfpAdunitFlyerPremium.hashCode()
        result = 31 * result + dfpAdunitFlyerNotPremium.hashCode()
        result = 31 * result + interstitialImmersiveModeEnabled.hashCode()
        result = 31 * result + viewerInterstitialEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "InterstitialRemoteConfigData(dfpAdunitFlyerPremium=$dfpAdunitFlyerPremium, dfpAdunitFlyerNotPremium=$dfpAdunitFlyerNotPremium, interstitialImmersiveModeEnabled=$interstitialImmersiveModeEnabled, viewerInterstitialEnabled=$viewerInterstitialEnabled)"
    }

    /**
     * Writes the premium unit, then the non-premium unit, then the immersive flag, then the viewer
     * flag. Each Boolean goes out as an Int: true is written as 1 and false as 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.dfpAdunitFlyerPremium)
        dest.writeString(this.dfpAdunitFlyerNotPremium)
        dest.writeInt(if (this.interstitialImmersiveModeEnabled) 1 else 0)
        dest.writeInt(if (this.viewerInterstitialEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InterstitialRemoteConfigData> {
            // Reads in the same order writeToParcel writes. orEmpty turns a null string into an
            // empty one, and any nonzero Int becomes true, so a written 1 reads back as true.
            override fun createFromParcel(source: Parcel): InterstitialRemoteConfigData {
                return InterstitialRemoteConfigData(
                    dfpAdunitFlyerPremium = source.readString().orEmpty(),
                    dfpAdunitFlyerNotPremium = source.readString().orEmpty(),
                    interstitialImmersiveModeEnabled = source.readInt() != 0,
                    viewerInterstitialEnabled =  source.readInt() != 0
                )
            }

            // Supplies an empty typed array for Parcel code that reads arrays of this type.
            override fun newArray(size: Int): Array<InterstitialRemoteConfigData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
