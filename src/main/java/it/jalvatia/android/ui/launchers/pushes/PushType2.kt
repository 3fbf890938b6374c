package it.jalvatia.android.ui.launchers.pushes

/**
 * Push category; each one has its own notification channel.
 */
enum class PushType2 {
    SHOPPING_ALERT,
    SHOPPING_LIST,
    LOCALYTICS,
    PROXIMITY,
    SAVED_SEARCHES
}
