package it.jalvatia.android.ui.gdpr

import com.melretec.location.country.CountryLocator
import it.jalvatia.android.utils.gdpr.GdprUserSettings
import it.jalvatia.android.utils.gdpr.PermissionKey

/**
 * An implementation of the GdprStatusChecker interface.
 */

class GdprStatusCheckerImpl(
    private val countryManager: CountryLocator = it.jalvatia.android.utils.country.countryManager
) : GdprStatusChecker {

    /**
     * This function is used to retrieve the privacy policy version from storage
     *
     * @param gdprUserSettings gdprUserSettings
     * @return the privacy policy version
     */
    private fun getPrivacyPolicyVersion(gdprUserSettings: GdprUserSettings?): String? = gdprUserSettings?.privacyPolicy
        ?.versionByCountry
        ?.get(currentCountryCode())
        ?.version

    /**
     * This function is used to retrieve the unique version of the profiling contained in the otherPermissions array
     * from user settings
     *
     * @param gdprUserSettings gdprUserSettings
     * @return the profiling version
     */
    private fun getProfilingVersion(gdprUserSettings: GdprUserSettings?): String? = gdprUserSettings?.otherPermissions
        ?.get(PermissionKey.PROFILING)
        ?.versionByCountry
        ?.get(currentCountryCode())
        ?.version

    /**
     * Check if the user has granted the profiling permission
     *
     * @param gdprUserSettings gdprUserSettings
     * @return true if the user has granted the profiling permission
     */
    override fun checkProfilingIsAccepted(gdprUserSettings: GdprUserSettings?): Boolean {
        // A missing settings object, a missing PROFILING entry and a null grant all count as not
        // accepted.
        return gdprUserSettings?.otherPermissions?.get(PermissionKey.PROFILING)?.wasGranted ?: false
    }

    /**
     * Check if the privacy policy view has to show
     *
     * @param gdprUserSettings gdprUserSettings
     * @param privacyPolicyRemoteVersion privacyPolicyRemoteVersion
     * @return true if the remote version differs from the local privacy policy version
     */
    override fun checkShowViewPrivacyPolicyVersionChanged(gdprUserSettings: GdprUserSettings?, privacyPolicyRemoteVersion: String?): Boolean {
        // Without a remote version the view is never shown, whatever is stored locally.
        if (privacyPolicyRemoteVersion.isNullOrEmpty()) {
            return false
        }

        // Stored settings with no version for the current country are the case
        // checkSavePrivacyPolicyVersion reports. The version is saved instead of the view being
        // shown, so the two checks never both return true.
        if (hasSettings(gdprUserSettings) && hasNoPrivacyPolicyVersion(gdprUserSettings)) {
            return false
        }

        // With null settings the local version is null, so any remote version shows the view. For
        // example, local "1" and remote "2" gives true, while remote "1" gives false.
        return privacyPolicyRemoteVersion != getPrivacyPolicyVersion(gdprUserSettings)
    }

    /**
     * Check if the profiling view has to show
     * @param gdprUserSettings gdprUserSettings
     * @param profilingRemoteVersion profilingRemoteVersion
     * @return true if the remote version differs from the local profiling version
     */
    override fun checkShowViewProfiling(gdprUserSettings: GdprUserSettings?, profilingRemoteVersion: String?): Boolean {
        if (profilingRemoteVersion.isNullOrEmpty()) {
            return false
        }

        // Non-empty otherPermissions with no profiling version for this country is the save case
        // of checkSaveProfilingVersion, not a show. This includes having no PROFILING entry at
        // all.
        if (hasOtherPermissions(gdprUserSettings) && hasNoProfilingVersion(gdprUserSettings)) {
            return false
        }

        // Null or empty otherPermissions leaves the local version null, so any set remote version
        // shows the view.
        return profilingRemoteVersion != getProfilingVersion(gdprUserSettings)
    }

    /**
     * This function returns the current country code
     *
     * @return the current country code
     */
    private fun currentCountryCode(): String {
        // Every stored version is looked up under this code. A country with no entry reads as
        // having no local version.
        return countryManager.countryCode
    }

    /**
     * Check gdpr user settings
     * @param gdprUserSettings gdprUserSettings
     * @return true if there are user settings
     */
    private fun hasSettings(gdprUserSettings: GdprUserSettings?) = gdprUserSettings != null

    /**
     * Check gdpr privacy policy version
     * @param gdprUserSettings gdprUserSettings
     * @return true if there is no privacy policy version for the current country
     */
    private fun hasNoPrivacyPolicyVersion(gdprUserSettings: GdprUserSettings?) = getPrivacyPolicyVersion(gdprUserSettings) == null

    /**
     * Check gdpr user settings for other permissions
     * @param gdprUserSettings gdprUserSettings
     * @return true if gdpr has other permission not empty
     */
    private fun hasOtherPermissions(gdprUserSettings: GdprUserSettings?) = !(gdprUserSettings?.otherPermissions.isNullOrEmpty())

    /**
     * Check profiling version on gdpr user settings
     * @param gdprUserSettings gdprUserSettings
     * @return true if there is no profiling version for the current country
     */
    private fun hasNoProfilingVersion(gdprUserSettings: GdprUserSettings?) = getProfilingVersion(gdprUserSettings) == null

    /**
     * Check if this is the first installation, i.e. no user settings are stored yet
     * @param gdprUserSettings gdprUserSettings
     * @return true if there are no user settings
     */
    override fun checkFirstInstallationPrivacyPolicy(gdprUserSettings: GdprUserSettings?): Boolean {
        // Only null counts here. Stored settings that hold no versions are not a first
        // installation.
        return gdprUserSettings == null
    }

    /**
     * Check whether the privacy policy version has to be stored
     * @param gdprUserSettings gdprUserSettings
     * @param privacyPolicyRemoteVersion privacyPolicyRemoteVersion
     * @return true if the remote version is set, there are user settings and no local privacy policy version
     */
    override fun checkSavePrivacyPolicyVersion(gdprUserSettings: GdprUserSettings?, privacyPolicyRemoteVersion: String?): Boolean {
        // Mirrors the skip in checkShowViewPrivacyPolicyVersionChanged. It is false for null
        // settings, which take the show path instead.
        return !privacyPolicyRemoteVersion.isNullOrEmpty() && hasSettings(gdprUserSettings) && hasNoPrivacyPolicyVersion(gdprUserSettings)
    }

    /**
     * Check if otherPermissions is not empty and the local version is empty.
     * It means first installation of the profiling view
     * @param gdprUserSettings gdprUserSettings
     * @param profilingRemoteVersion profilingRemoteVersion
     * @return true if the remote version is set, otherPermissions is not empty and local version is empty
     */
    override fun checkSaveProfilingVersion(gdprUserSettings: GdprUserSettings?, profilingRemoteVersion: String?): Boolean {
        return (!profilingRemoteVersion.isNullOrEmpty() && hasOtherPermissions(gdprUserSettings) && hasNoProfilingVersion(gdprUserSettings))
    }
}
