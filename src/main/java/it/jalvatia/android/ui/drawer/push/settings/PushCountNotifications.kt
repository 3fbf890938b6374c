/*
 * Treats a counter item as showing only when its count exceeds zero.
 */
package it.jalvatia.android.ui.drawer.push.settings

fun PushTypeCountNotifications.hasNotifications(): Boolean {
    return count > 0
}
