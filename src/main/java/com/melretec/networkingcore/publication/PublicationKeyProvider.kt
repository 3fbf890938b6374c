package com.melretec.networkingcore.publication

/** The key of the publication (flyer viewer) API. */
interface PublicationKeyProvider {
    fun getPublicationKey(): String
}

/** Where the newest publication service takes the publication key from; the same thing as [PublicationKeyProvider]. */
typealias PublicationDataSource = PublicationKeyProvider
