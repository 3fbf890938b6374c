package it.jalvatia.android.utils.image.domain

import android.net.Uri
import it.jalvatia.android.utils.image.data.CacheType

/**
 * A content:// uri other apps can be given for a stored image.
 */
interface ContentUriResolver {
    fun getContentUri(type: CacheType, name: String): Uri
}
