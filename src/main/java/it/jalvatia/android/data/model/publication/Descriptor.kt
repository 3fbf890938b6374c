/*
 * Pairs an optional bundle part with an optional bundle path.
 */
package it.jalvatia.android.data.model.publication

data class Descriptor(
    val bundlePart: String?,
    val bundlePath: String?
)
