package it.jalvatia.android.utils.image.domain

import android.content.ContentResolver
import it.jalvatia.android.utils.image.data.CacheType

class FileUriResolver(
    private val storage: ImageStorage,
) : ImageRepository {

    override fun getFileUrl(type: CacheType, name: String): String {
        return "${ContentResolver.SCHEME_FILE}://${storage.getImageFile(type, name).absolutePath}"
    }
}
