package it.jalvatia.android.ui.drawer.push.settings

/** A row of the push settings list; its type picks the row's view. */
interface PushSettingsItem {

    val type: PushViewType
}
