/*
 * Toggle row for one alert type; isChecked is mutable so the adapter can update it in place.
 */
package it.jalvatia.android.ui.drawer.push.settings

data class PushTypeMemo(val alertType: PushAlertType, var isChecked: Boolean) : PushSettingsItem {
    override val type: PushViewType
        get() = PushViewType.MEMO

    override fun toString(): String = "PushTypeMemoSettings(type=$alertType, isChecked=$isChecked)"
}
