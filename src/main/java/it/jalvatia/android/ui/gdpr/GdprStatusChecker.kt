package it.jalvatia.android.ui.gdpr

import it.jalvatia.android.utils.gdpr.GdprUserSettings

/**
 * The interface class used to check all profiling states. Please, see [GdprStatusCheckerImpl] for details.
 */

interface GdprStatusChecker {

    /**
     * Check whether the privacy policy version has to be stored
     * @return true if the remote version is set, there are user settings and no local privacy policy version
     */
    fun checkSavePrivacyPolicyVersion(gdprUserSettings: GdprUserSettings?, privacyPolicyRemoteVersion: String?): Boolean

    /**
     * Check the equality between two strings
     * @param gdprUserSettings gdprUserSettings
     * @param privacyPolicyRemoteVersion to be compared with gdprUserSettings privacyPolicy version
     * @return true if local version and remote config version are different
     */
    fun checkShowViewPrivacyPolicyVersionChanged(gdprUserSettings: GdprUserSettings?, privacyPolicyRemoteVersion: String? = null): Boolean

    /**
     * Check if this is the first installation, i.e. no user settings are stored yet
     * @param gdprUserSettings gdprUserSettings
     * @return true if there are no user settings
     */
    fun checkFirstInstallationPrivacyPolicy(gdprUserSettings: GdprUserSettings?): Boolean

    /**
     * Check if the user has accepted profiling
     * @param gdprUserSettings gdprUserSettings
     * @return true if the user has accepted profiling
     */
    fun checkProfilingIsAccepted(gdprUserSettings: GdprUserSettings?): Boolean

    /**
     * Check if otherPermissions is not empty and the local version is empty.
     * It means first installation of the profiling view
     * @param gdprUserSettings gdprUserSettings
     * @param profilingRemoteVersion profilingRemoteVersion
     * @return true if the remote version is set, otherPermissions is not empty and local version is empty
     */
    fun checkSaveProfilingVersion(gdprUserSettings: GdprUserSettings?, profilingRemoteVersion: String?): Boolean

    /**
     * Check equality between local profiling version and remote config.
     * @param gdprUserSettings gdprUserSettings
     * @param profilingRemoteVersion profilingRemoteVersion
     * @return true if local profiling version is different from the remote config version
     */
    fun checkShowViewProfiling(gdprUserSettings: GdprUserSettings?, profilingRemoteVersion: String? = null): Boolean
}
