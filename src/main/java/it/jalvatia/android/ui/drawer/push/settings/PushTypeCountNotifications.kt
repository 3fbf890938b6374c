/*
 * List row carrying the pending-notification count, reported as the count-notification view type.
 */
package it.jalvatia.android.ui.drawer.push.settings

data class PushTypeCountNotifications(val count: Int) : PushSettingsItem {
    override val type: PushViewType
        get() = PushViewType.COUNT_NOTIFICATION

    override fun toString(): String = "PushTypeCountNotificationsSettings(notifications=$count)"
}
