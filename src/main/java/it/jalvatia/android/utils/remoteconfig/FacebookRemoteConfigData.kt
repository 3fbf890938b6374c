/*
 * Gson-mapped settings under snake_case keys; they start disabled, and each count is 3 unless set.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class FacebookRemoteConfigData(
  @SerializedName("enabled")
  val isEnabled: Boolean = false,
  @SerializedName("max_count")
  val maxCount: Int = 3,
  @SerializedName("session_frequency")
  val sessionFrequency: Int = 3,
  @SerializedName("session_offset")
  val sessionOffset: Int = 3
)
