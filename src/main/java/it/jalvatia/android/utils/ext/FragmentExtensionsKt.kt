/*
 * Fragment helpers that force the options menu visible and request runtime permissions.
 */
package it.jalvatia.android.utils.ext

import androidx.fragment.app.Fragment

fun Fragment.showFragmentMenu() {
    // Writes the hint only when it is false, so an already visible fragment is not reassigned.
    if (!userVisibleHint) {
        userVisibleHint = true
    }
    setMenuVisibility(true)
}

fun Fragment.requestPermissionsIfNeeded(permissions: List<String>, requestCode: Int) {
    // An empty list returns here without any request.
    if (permissions.isEmpty()) return
    requestPermissions(permissions.toTypedArray(), requestCode)
}
