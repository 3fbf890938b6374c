/*
 * Turns a Localytics push payload into an SDK notification: isValid decides whether it may be
 * shown, and buildNotification and createLandingIntent read title, message, attachment, deep link
 * and channel from the payload map. The payload can be replaced through setPayload, so each method
 * reads whatever map is set when it is called. The nested "ll" value is parsed as JSON for the
 * category and the channel.
 */
package com.melmerio.engage

import android.content.Intent
import com.melmerio.sdk.activity.EngagePushLandingActivity
import java.util.Date
import org.json.JSONObject

/**
 * Handler for notifications triggered by Localytics
 * */
internal class LocalyticsPushHandler(
    private var payload: Map<String, String>?,
    private val context: ContextHolder,
    private val permissionsRepository: PermissionsRepository,
    private val optInChecker: OptInManager,
    private val configurationProvider: AppContext,
    private val pushPermissionProvider: PermissionStore,
    private val logger: Logger,
    private val storage: PreferencesStore
) : PushHandler {

    fun setPayload(payload: Map<String, String>?) {
        this.payload = payload
    }

    /**
     * Checks run in this order and the first failing one logs its reason and returns false:
     * Localytics handled by the app, opt-in, premium flag, missing configuration, the two
     * configuration switches, then notification permission.
     */
    override fun isValid(): Boolean {
        if (permissionsRepository.getPermissions().localyticsHandledByApp) {
            logger.log("localytics notification discarded because localytics is already used in app", LogLevel.WARN)
            return false
        }

        if (!optInChecker.isOptedIn()) {
            logger.log("localytics notification discarded because the user is not opted in", LogLevel.WARN)
            return false
        }

        // An unset premium flag counts as not premium, because only a stored true discards the
        // notification.
        if (storage.getBoolean("is_premium_user", null) == true) {
            logger.log("localytics notification discarded because the user is a premium one", LogLevel.DEBUG)
            return false
        }

        val configuration = configurationProvider.getConfiguration()
        if (configuration == null) {
            logger.log("localytics notification discarded because null configuration", LogLevel.WARN)
            return false
        }

        if (!configuration.isLocalyticsEnabled) {
            logger.log("localytics notification discarded because localytics is disable by configuration", LogLevel.WARN)
            return false
        }

        if (!configuration.isPushBehavioralEnabled) {
            logger.log(
                "localytics notification discarded because push behavioural is disable by configuration",
                LogLevel.WARN
            )
            return false
        }

        if (!pushPermissionProvider.getPermissions().notificationPermission) {
            logger.log("localytics notification discarded because push permission was denied", LogLevel.WARN)
            return false
        }

        logger.log("localytics notification is valid", LogLevel.DEBUG)
        return true
    }

    override fun getCategory(): Int {
        // Returns 1 when there is no payload or no "ll" entry; otherwise the "ca" field, which
        // optInt gives as 0 when absent. Parsing here is not wrapped, so a malformed "ll" string
        // propagates a JSONException to the caller.
        var ll = payload?.get("ll") ?: return 1
        val objLL = JSONObject(ll)

        return objLL.optInt("ca")
    }

    override fun buildNotification(): PushMessage {
        val channel = getChannel()
        val title = payload?.get("title")
        val message = payload?.get("message")
        // The Localytics attachment key takes precedence over richPushUrl when both are present.
        val richPushUrl = payload?.get("ll_attachment_url") ?: payload?.get("richPushUrl")
        val date = Date(System.currentTimeMillis())

        return PushMessage(title, message, richPushUrl, channel, null, date)
    }

    override fun createLandingIntent(): Intent {
        // A missing deep link becomes an empty landing URL rather than a missing extra.
        val url = payload?.get("ll_deep_link_url") ?: ""
        val payload = payload
        val pushType = getChannel()
        val intent = Intent(context.context, EngagePushLandingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("sf_landing_url", url)
        intent.putExtra("sf_push_type", pushType.value)
        // Payload entries are written after the sf_ extras, so a payload key with the same name
        // overwrites them; enforced_ll is written last and overwrites any payload key of that
        // name.
        payload?.entries?.forEach {
            intent.putExtra(it.key, it.value)
        }
        intent.putExtra("enforced_ll", payload?.get("ll"))
        return intent
    }

    /**
     * Any failure, including malformed JSON, falls back to the service channel; only a channel
     * equal to "commercial_notifications" selects the commercial type.
     */
    fun getChannel(): PushType {
        try {
            val ll = payload?.get("ll") ?: return PushType.LOCALYTICS_SERVICE

            val objLL = JSONObject(ll)
            return when (objLL.optString("channel")) {
                "commercial_notifications" -> PushType.LOCALYTICS_COMMERCIAL
                else -> PushType.LOCALYTICS_SERVICE
            }

        } catch (e: Exception) {
            return PushType.LOCALYTICS_SERVICE
        }
    }
}
