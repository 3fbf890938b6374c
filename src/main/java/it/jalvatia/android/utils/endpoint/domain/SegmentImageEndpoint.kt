/*
 * Contract for mapping a segment name to its image URL, nullable both ways.
 */
package it.jalvatia.android.utils.endpoint.domain

interface SegmentImageEndpoint {
    fun segmentImageUrl(segment: String?): String?
}
