/*
 * Strings from the default_retailers JSON array, with an empty list when the key is absent.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class OnboardingRetailersData(
    @SerializedName("default_retailers")
    val defaultRetailers: List<String> = emptyList()
)
