/*
 * Groups two nested Gson-mapped sections, categoryTabBar and savingList. Each falls back to its
 * own default instance when its key is absent.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class DiscoveryConfig(
    @SerializedName("categoryTabBar")
    val categoryTabBarConfig: CategoryTabBarDiscoveryConfig = CategoryTabBarDiscoveryConfig(),
    @SerializedName("savingList")
    val savingListConfig: SavingListDiscoveryConfig = SavingListDiscoveryConfig()
)
