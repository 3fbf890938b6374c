/*
 * Groups an optional descriptor and base URL with activation and expiry flags.
 */
package it.jalvatia.android.data.model.publication

data class PublicationDetail(
    val publicationDescriptor: Descriptor?,
    val baseURL: String?,
    val isActivated: Boolean,
    val isExpired: Boolean
)
