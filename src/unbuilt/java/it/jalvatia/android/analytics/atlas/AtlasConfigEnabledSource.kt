/*
 * Reads the enabled flag from freshly fetched remote config on every get call.
 */
package it.jalvatia.android.analytics.atlas

class AtlasConfigEnabledSource(
    private val config: AtlasConfigLoader
): AtlasEnabledSource {

    override fun get(): Boolean = config.fetchConfig().isEnabled

}
