/*
 * Nests the app rate and mgm settings of the app menu JSON, each defaulting to a fresh default
 * instance.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class AppMenuRemoteConfigData(
    @SerializedName("app_rate") val appRate: AppRateRemoteConfigData = AppRateRemoteConfigData(),
    @SerializedName("mgm") val mgmRemoteConfigData: MgmRemoteConfigData = MgmRemoteConfigData()
)
