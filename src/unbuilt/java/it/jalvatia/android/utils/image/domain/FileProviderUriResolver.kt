/*
 * Exposes a stored image as a content URI through androidx FileProvider, using the authority
 * string from resources and the file ImageStorage gives for the type and name.
 */
package it.jalvatia.android.utils.image.domain

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import it.jalvatia.android.utils.image.data.CacheType
import it.evsaria.android.R

class FileProviderUriResolver(
    private val context: Context,
    private val storage: ImageStorage
) : ContentUriResolver {

    override fun getContentUri(type: CacheType, name: String): Uri =
        FileProvider.getUriForFile(
            context,
            context.getString(R.string.file_provider_authorities),
            storage.getImageFile(type, name)
        )
}
