/*
 * Resolves the leave_review remote key into LeaveReviewConfigData with Gson and needs the source
 * to be injected. An empty value gives the default settings (disabled, feedback length 5 to 1000,
 * duration 15), and any exception returns the same defaults from defaultValues.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.Gson
import com.melretec.common.remoteconfig.RemoteConfigProvider
import com.melretec.common.remoteconfig.RemoteConfigProvider2

class LeaveReviewRemoteConfigProvider(
    private val configSource: RemoteConfigProvider2
) : RemoteConfigProvider<LeaveReviewConfigData>() {

    private companion object {
        const val LEAVE_REVIEW = "leave_review"
    }

    override fun defaultValues(): Map<String, LeaveReviewConfigData> =
        mapOf(LEAVE_REVIEW to LeaveReviewConfigData())

    override fun getConfig(): LeaveReviewConfigData {
        return try {
            val configData = configSource.getRemoteConfig().getString(LEAVE_REVIEW)
            if (configData.isEmpty()) {
                LeaveReviewConfigData()
            } else {
                Gson().fromJson(configData, LeaveReviewConfigData::class.java)
            }
        } catch (e: Exception) {
            defaultValues()[LEAVE_REVIEW]!!
        }
    }
}
