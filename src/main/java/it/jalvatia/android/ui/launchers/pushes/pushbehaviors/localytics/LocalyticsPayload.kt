/*
 * Gson model for the "ll" JSON, where campaignId comes from key "ca" and is null when that key is
 * absent.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.localytics

import com.google.gson.annotations.SerializedName

data class LocalyticsPayload(
    @SerializedName("ca") val campaignId: Int? = null
)
