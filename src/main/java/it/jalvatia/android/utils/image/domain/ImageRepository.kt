package it.jalvatia.android.utils.image.domain

import it.jalvatia.android.utils.image.data.CacheType

/**
 * Gives the url (a file:// url) of a stored image, by cache type and name.
 */
interface ImageRepository {
    fun getFileUrl(type: CacheType, name: String): String
}
