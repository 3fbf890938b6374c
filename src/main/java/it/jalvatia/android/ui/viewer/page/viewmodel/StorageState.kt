/*
 * Outcome of storing an item: the failure cause, or the stored item's identifiers and flags.
 */
package it.jalvatia.android.ui.viewer.page.viewmodel

internal sealed class StorageState {
    data class StorageError(val error: Throwable) : StorageState()

    data class StorageCompleted(val itemId: Long, val flyerId: Int, val hasTag: Boolean, val isFromDeviceScreenshot: Boolean) : StorageState()
}
