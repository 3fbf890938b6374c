/*
 * Closed set of cache kinds, each naming its storage folder.
 */
package it.jalvatia.android.utils.image.data

sealed class CacheType(val name: String) {
    data object Memory : CacheType("memo_images")
}
