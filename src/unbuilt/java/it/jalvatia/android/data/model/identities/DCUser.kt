/*
 * Holds a user's profile, location and source and action labels as a Parcelable Android model. It
 * is built either from a JSON object, which then derives the source label and location, or from a
 * Parcel written by writeToParcel. Location comes from an explicit Address or from the
 * PositionProvider's last location, and userHasLocation checks it later. Source and action are
 * stored as description strings, and trackingSource maps sourceType back through UserSource to a
 * RegistrationType.
 */
package it.jalvatia.android.data.model.identities

import android.os.Parcel
import android.os.Parcelable
import com.melretec.location.data.model.LocationMapper
import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.dvc.registration.RegistrationType
import it.jalvatia.android.data.model.Address
import it.jalvatia.android.data.remote.SafeJsonReader
import it.jalvatia.android.utils.AppUtils
import org.json.JSONObject

data class DCUser(
    val id: String = "",
    var email: String = "",
    var name: String = "",
    var surname: String = "",
    var ageMin: String = "",
    var ageMax: String = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var city: String = "",
    var facebookEmail: String = "",
    var gender: String = "",
    var yearOfBirth: String = "",
    var categoryPreferences: Int = -1,
    var actionType: String = "",
    var sourceType: String = ""
) : Parcelable {

    /**
     * Both email and facebookEmail read the same "email" key, so they start equal; fields not read
     * keep their defaults, e.g. categoryPreferences stays -1.
     */
    constructor(json: JSONObject, positionProvider: PositionProvider) : this(
        id = SafeJsonReader.optString(json, "id") ?: "",
        email = SafeJsonReader.optString(json, "email") ?: "",
        name = SafeJsonReader.optString(json, "first_name") ?: "",
        surname = SafeJsonReader.optString(json, "last_name") ?: "",
        facebookEmail = SafeJsonReader.optString(json, "email") ?: ""
    ) {
        // Runs after the primary constructor has filled email and facebookEmail, since the source
        // label is derived from them.
        refreshSourceIdentity()
        refreshUserLocation(positionProvider)
    }

    @JvmOverloads
    fun refreshUserLocation(positionProvider: PositionProvider, address: Address? = null) {
        // An explicit address overrides the provider; city then takes the address's featureName.
        if (address != null) {
            lat = address.latitude
            lng = address.longitude
            city = address.featureName
        } else {
            val location = positionProvider.lastLocation()
            val latLng = LocationMapper.toLatLng(location)
            lat = latLng.latitude
            lng = latLng.longitude
            // A null last location leaves city empty.
            city = location?.featureName() ?: ""
        }
    }
    fun setActionType(action: UserAction) {
        actionType = action.description
    }

    fun setSourceType(source: UserSource) {
        sourceType = source.description
    }

    private fun isFacebookTrusted(): Boolean {
        // Both strings must pass AppUtils.matchesPattern before they are compared, and the
        // comparison ignores case, so a difference in letter case alone still counts as a match.
        return if (AppUtils.matchesPattern(email) && AppUtils.matchesPattern(facebookEmail)) {
            email.equals(facebookEmail, ignoreCase = true)
        } else {
            false
        }
    }

    /**
     * Reads sourceType through UserSource.fromName, e.g. "form" gives MANUAL, while an empty or
     * unknown label gives UNKNOWN.
     */
    val trackingSource: RegistrationType
        get() = UserSource.Companion.fromName(sourceType).registrationType

    override fun describeContents(): Int {
        return 0
    }

    fun refreshSourceIdentity() {
        // Labels the user FACEBOOK when isFacebookTrusted holds, otherwise FORM; this method never
        // sets UNKNOWN.
        setSourceType(if (isFacebookTrusted()) UserSource.FACEBOOK else UserSource.FORM)
    }

    fun userHasLocation(positionProvider: PositionProvider): Boolean {
        return if (AppUtils.areValidCoordinates(lat, lng)) {
            // Valid coordinates are not enough on their own: a city is also needed, taken from the
            // stored value or else from the provider's last location, and a null location counts
            // as missing.
            city.isNotEmpty() || positionProvider.lastLocation()?.featureName()?.isNotEmpty() == true
        } else {
            false
        }
    }

    /**
     * Field order here is the wire format; createFromParcel must read in exactly this order, or
     * values shift into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(surname)
        dest.writeString(ageMin)
        dest.writeString(ageMax)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(city)
        dest.writeString(facebookEmail)
        dest.writeString(gender)
        dest.writeString(yearOfBirth)
        dest.writeInt(categoryPreferences)
        dest.writeString(actionType)
        dest.writeString(sourceType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DCUser> = object : Parcelable.Creator<DCUser> {
            // Null strings from the parcel become empty, matching the property defaults.
            override fun createFromParcel(source: Parcel): DCUser = DCUser(
                id = source.readString() ?: "",
                email = source.readString() ?: "",
                name = source.readString() ?: "",
                surname = source.readString() ?: "",
                ageMin = source.readString() ?: "",
                ageMax = source.readString() ?: "",
                lat = source.readDouble(),
                lng = source.readDouble(),
                city = source.readString() ?: "",
                facebookEmail = source.readString() ?: "",
                gender = source.readString() ?: "",
                yearOfBirth = source.readString() ?: "",
                categoryPreferences = source.readInt(),
                actionType = source.readString() ?: "",
                sourceType = source.readString() ?: ""
            )

            override fun newArray(size: Int): Array<DCUser?> = arrayOfNulls(size)
        }
    }
}
