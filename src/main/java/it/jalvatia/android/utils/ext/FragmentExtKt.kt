/*
 * Toggles a fragment's visibility hint and menu together, and requests permissions from a list.
 */
package it.jalvatia.android.utils.ext

import androidx.fragment.app.Fragment

fun Fragment.becomeInvisible() {
    // The hint is written only when it differs, while the menu flag is set either way.
    if (userVisibleHint) {
        userVisibleHint = false
    }
    setMenuVisibility(false)
}

fun Fragment.becomeVisible() {
    if (!userVisibleHint) {
        userVisibleHint = true
    }
    setMenuVisibility(true)
}

fun Fragment.requestPermissions(permissions: List<String>, requestPermissionCode: Int) {
    if (permissions.isEmpty()) return
    requestPermissions(permissions.toTypedArray(), requestPermissionCode)
}
