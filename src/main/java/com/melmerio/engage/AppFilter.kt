package com.melmerio.engage

/**
 * Deduplicates a proximity push among the apps of the network installed on the device: true when
 * another app than this one is to show it ([PushCandidateSelector]; [ConfigurationGuard] turns it off
 * when the configuration disables the deduplicator).
 */
interface AppFilter {
    fun filter(networkApplications: List<String>, applicationsToInclude: List<String>, applicationsToExclude: List<String>): Boolean
}
