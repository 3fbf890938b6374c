/*
 * Maps each PushType2 value to a fixed notification channel id string; because the when is
 * exhaustive, a new type without a branch here stops compilation.
 */
package it.jalvatia.android.ui.launchers.pushes

internal object ChannelIds {

    fun getChannelId(type: PushType2): String {
        return when (type) {
            PushType2.SHOPPING_ALERT -> "channel_shopping_alert_id"
            PushType2.SHOPPING_LIST -> "channel_shopping_list_id"
            PushType2.LOCALYTICS -> "channel_localytics_id"
            PushType2.PROXIMITY -> "channel_proximity_id"
            PushType2.SAVED_SEARCHES -> "channel_saved_searches_id"
        }
    }
}
