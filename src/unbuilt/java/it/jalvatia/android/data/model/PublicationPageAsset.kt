/*
 * Holds one publication page asset as mutable string fields: ids, page number, name, variant,
 * public URL and timestamps, plus extras.
 */
package it.jalvatia.android.data.model

import com.melretec.networking.service.publication.response.publication.PublicationPageAssetExtras

/**
 * Every field but extras defaults to null, so callers must always supply extras.
 */
data class PublicationPageAsset(
        var id: String? = null,
        var publicationId: String? = null,
        var publicationPageId: String? = null,
        var pageNumber: String? = null,
        var name: String? = null,
        var variant: String? = null,
        var publicUrl: String? = null,
        var created: String? = null,
        var modified: String? = null,
        var extras: PublicationPageAssetExtras
)
