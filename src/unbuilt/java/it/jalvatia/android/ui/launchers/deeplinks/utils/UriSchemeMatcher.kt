package it.jalvatia.android.ui.launchers.deeplinks.utils

import android.content.Context
import it.evsaria.android.R

/**
 * Checks if the [uri] string is a string uri with app scheme
 */
fun hasAppScheme(uri: String, context: Context): Boolean {
    // The scheme must be followed directly by "://". A bare "scheme:" does not match, and the
    // comparison is case-sensitive.
    return uri.startsWith("${context.getString(R.string.base_uri_scheme)}://")
}
