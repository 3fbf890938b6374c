/*
 * Supplies the flag that decides whether Atlas tracking updates run at all.
 */
package it.jalvatia.android.analytics.atlas

interface AtlasEnabledSource {
    fun get(): Boolean
}
