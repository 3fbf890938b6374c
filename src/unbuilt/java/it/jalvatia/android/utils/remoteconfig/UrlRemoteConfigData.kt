/*
 * Carries three URLs from remote config and builds the contact URL by filling its placeholders
 * with device, app and location values. fillPlaceholders gets the udid from the NetworkingHolder
 * client and the location from the given PositionProvider, then applies a chain of string
 * replacements.
 */
package it.jalvatia.android.utils.remoteconfig

import android.os.Build
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.melretec.location.data.model.LocationMapper
import com.melretec.location.position.PositionProvider
import it.jalvatia.android.data.remote.NetworkingHolder
import java.util.Locale

data class UrlRemoteConfigData(
        @SerializedName("contact_url") val contactUrl: String = "",
        @SerializedName("terms_conditions_url") val termsConditionsUrl: String = "",
        @SerializedName("precise_location_modal_url_android") val preciseLocationModalUrl: String = ""
) {
    /**
     * replace placeholders inside of [contactUrl]
     */
    fun fillPlaceholders(positionProvider: PositionProvider): String {
        // If the udid is null, it is later replaced by an empty string.
        val udid = NetworkingHolder.client.getUdid(positionProvider.getDeviceKey())
        val latLng: LatLng = LocationMapper.toLatLng(positionProvider.getLocation())
        // Locale.US keeps a dot separator, and the format gives seven decimals, so 45.4642 becomes
        // "45.4642000".
        val latitude = String.format(Locale.US, "%.7f", latLng.latitude)
        val longitude = String.format(Locale.US, "%.7f", latLng.longitude)
        // Only contactUrl is filled. Each replace changes every match, and placeholders not listed
        // stay as they are.
        return contactUrl.replace("{{DC_so}}", "android")
                .replace("{{os version}}", Build.VERSION.RELEASE)
                .replace("{{app version}}", "9.17.1")
                .replace("{{DC_udid}}", udid ?: "")
                .replace("{{DC_latitude}}", latitude)
                .replace("{{DC_longitude}}", longitude)
                .replace("{{device name}}", "${Build.MANUFACTURER} ${Build.MODEL}")
    }

    private companion object
}
