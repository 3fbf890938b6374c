package it.jalvatia.android.ui.splashsequantial.backgroundpermissiondialog

/** The date the background-location dialog was last shown, as a formatted string. */
interface BackgroundPermissionStore {

    fun clearReferenceDate()

    fun saveReferenceDate(date: String)

    fun hasBeenShown(): Boolean

    fun getSavedDate(): String?
}
