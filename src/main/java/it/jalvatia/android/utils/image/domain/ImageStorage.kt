package it.jalvatia.android.utils.image.domain

import it.jalvatia.android.utils.image.data.CacheType
import java.io.File

/**
 * The file an image of a cache type and name is kept in.
 */
interface ImageStorage {
    fun getImageFile(type: CacheType, name: String): File
}
