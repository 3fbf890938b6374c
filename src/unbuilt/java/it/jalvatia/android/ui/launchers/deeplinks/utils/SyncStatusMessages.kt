/*
 * Picks one of two caller-supplied messages for a shopping-list sync status.
 */
package it.jalvatia.android.ui.launchers.deeplinks.utils

import it.jalvatia.android.ui.shoppinglist.utils.s2s.ShoppingListSyncStatus

/**
 * Selects the message matching the given sync status
 */
fun selectMessage(
    status: ShoppingListSyncStatus,
    successMessage: String,
    errorMessage: String,
): String {
    return when (status) {
        // ADDED and NO_CHANGES both count as success.
        ShoppingListSyncStatus.ADDED,
        ShoppingListSyncStatus.NO_CHANGES,
        -> successMessage
        // Any status besides these three returns an empty string.
        ShoppingListSyncStatus.ERROR -> errorMessage
        else -> ""
    }
}
