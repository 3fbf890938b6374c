/*
 * Reads the remote tagging config once at construction and keeps that enabled flag.
 */
package it.jalvatia.android.handler.tagging

class TaggingFlag(remoteConfigProvider: RemoteTaggingConfigProvider) : TaggingHandler {
    private val isEnabled: Boolean = remoteConfigProvider.getConfig().isEnabled

    override fun isEnabled(): Boolean {
        return isEnabled
    }
}
