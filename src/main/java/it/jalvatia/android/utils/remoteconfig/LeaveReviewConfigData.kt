/*
 * Carries the leave-review prompt settings parsed from remote config: an enabled flag, the
 * feedback length bounds and a dismiss session duration. The defaults also apply to any keys
 * missing from the JSON.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class LeaveReviewConfigData(
    @SerializedName("enabled")
    val enabled: Boolean = false,

    @SerializedName("feedback_min_length")
    val feedbackMinLength: Int = 5,

    @SerializedName("feedback_max_length")
    val feedbackMaxLength: Int = 1000,

    @SerializedName("dismiss_session_duration")
    val dismissSessionDuration: Int = 15
) {
    override fun toString(): String {
        return "LeaveReviewConfigData(" +
                "isEnabled=$enabled, " +
                "feedbackMinLength=$feedbackMinLength, " +
                "feedbackMaxLength=$feedbackMaxLength, " +
                "dismissSessionDuration=$dismissSessionDuration)"
    }
}
