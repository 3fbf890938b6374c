package com.melretec.networkingcore.publication

/** The key of the publication (flyer viewer) API. */
interface PublicationKeyProvider {
    fun getPublicationKey(): String
}
