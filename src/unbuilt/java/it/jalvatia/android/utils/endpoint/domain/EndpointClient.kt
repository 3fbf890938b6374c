package it.jalvatia.android.utils.endpoint.domain

import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Resolves the cover image URL of a flyer at the current screen density.
 */
interface EndpointClient {
    fun flyerImageUrl(flyer: Flyer?): String?
}
