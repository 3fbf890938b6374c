/*
 * Decides, one check at a time, whether the splash sequence should show the location onboarding,
 * the notification onboarding, the privacy policy view or the profiling view, answering TO_SHOW or
 * NEXT_CHECK inside a CheckResult. Each check reads its inputs through constructor lambdas and
 * injected GDPR collaborators, so preferences, notification state, OS level and location
 * permission can be replaced in tests. The privacy and profiling checks load the stored GDPR
 * settings and return them in the result. The matching silent-save methods take those settings
 * back and write the remote version for the current country when the checker asks for it.
 */
package it.jalvatia.android.ui.splashsequantial

import androidx.core.app.NotificationManagerCompat
import com.melretec.common.utils.supportsTiramisu
import it.jalvatia.android.Application
import it.jalvatia.android.ui.gdpr.GdprStatusChecker
import it.jalvatia.android.ui.gdpr.GdprStatusCheckerImpl
import it.jalvatia.android.utils.SharedPreferencesKeys
import it.jalvatia.android.utils.gdpr.GdprPersistence
import it.jalvatia.android.utils.gdpr.GdprPersistenceImpl
import it.jalvatia.android.utils.gdpr.GdprUserSettings
import it.jalvatia.android.utils.gdpr.PermissionKey
import it.jalvatia.android.utils.gdpr.setPermissionForCountry
import it.jalvatia.android.utils.gdpr.setPrivacyForCountry
import it.jalvatia.android.utils.permissions.PermissionUtilsImpl
import kotlinx.coroutines.flow.firstOrNull

/**
 * Implementation of [SplashSequentialCheckProvider]
 */
class SplashSequentialCheckProviderImpl(
    private val gdprStatusChecker: GdprStatusChecker = GdprStatusCheckerImpl(),
    private val gdprPersistence: GdprPersistence = GdprPersistenceImpl(),
    private val onBoardingIsDone: () -> Boolean = {
        Application.coreComponent.sharedPreferences().getBoolean(SharedPreferencesKeys.ON_BOARDING_LOCATION_TUTORIAL_DONE, false)
    },
    private val onNotificationIsDone: () -> Boolean = {
        Application.coreComponent.sharedPreferences().getBoolean(SharedPreferencesKeys.NOTIFICATION_TUTORIAL_DONE, false)
    },
    private val areNotificationEnabled: () -> Boolean = {
        NotificationManagerCompat.from(Application.context).areNotificationsEnabled()
    },
    private val isAndroid13: () -> Boolean = {
        supportsTiramisu()
    },
    private val hasLocationPermission: () -> Boolean = {
        PermissionUtilsImpl().hasForegroundCoarseLocationPermission()
    }
) : SplashSequentialCheckProvider {

    override suspend fun canShowOnBoarding(): CheckResult {
        // Returns TO_SHOW only when the tutorial flag is unset and foreground coarse location is
        // not granted; if either is true, it moves on to the next check.
        return CheckResult(
            type = if (!onBoardingIsDone() && !hasLocationPermission()) {
                TypeCheckResult.TO_SHOW
            } else {
                TypeCheckResult.NEXT_CHECK
            }
        )
    }

    override suspend fun canShowOnBoardingNotification(): CheckResult {
        // All three conditions must hold. For example, on a device where supportsTiramisu is
        // false, this always returns NEXT_CHECK, whatever the notification state.
        return CheckResult(
            type = if (!areNotificationEnabled() && !onNotificationIsDone() && isAndroid13()) {
                TypeCheckResult.TO_SHOW
            } else {
                TypeCheckResult.NEXT_CHECK
            }
        )
    }

    override suspend fun canShowPrivacyPolicy(remotePrivacyPolicy: String): CheckResult {
        // The settings may be null when nothing meaningful is stored. The checker receives that
        // null, and the result carries it so a later savePrivacyPolicySilent can reuse it without
        // reloading.
        val gdprUserSettings = loadUserSettings()
        // Returns TO_SHOW when either checker call returns true. The first call short-circuits the
        // second, so the version comparison runs only when the first-installation check is false.
        return CheckResult(
            type = if (
                gdprStatusChecker.checkFirstInstallationPrivacyPolicy(gdprUserSettings) ||
                gdprStatusChecker.checkShowViewPrivacyPolicyVersionChanged(gdprUserSettings, remotePrivacyPolicy)
            ) {
                TypeCheckResult.TO_SHOW
            } else {
                TypeCheckResult.NEXT_CHECK
            },
            gdprUserSettings = gdprUserSettings
        )
    }

    override suspend fun savePrivacyPolicySilent(
        gdprUserSettings: GdprUserSettings?,
        remotePrivacyPolicy: String,
        currentCountryCode: String?
    ): Result<Unit> {
        // A missing country, missing settings, or a checker answer of false all return success
        // without writing anything, so callers can't tell a skip from a real save.
        if (currentCountryCode.isNullOrEmpty() || gdprUserSettings == null ||
            !gdprStatusChecker.checkSavePrivacyPolicyVersion(gdprUserSettings, remotePrivacyPolicy)) {
            return Result.success(Unit)
        }
        // The Result comes directly from updateUserSettingsAsync, so a persistence failure reaches
        // the caller.
        return updatePrivacyPolicyOnDb(
            gdprUserSettings,
            currentCountryCode,
            remotePrivacyPolicy
        )
    }

    override suspend fun canShowProfiling(remoteProfiling: String): CheckResult {
        val gdprUserSettings = loadUserSettings()
        return CheckResult(
            type = if (gdprStatusChecker.checkShowViewProfiling(gdprUserSettings, remoteProfiling)) {
                TypeCheckResult.TO_SHOW
            } else {
                TypeCheckResult.NEXT_CHECK
            },
            gdprUserSettings = gdprUserSettings
        )
    }

    override suspend fun saveProfilingSilent(
        gdprUserSettings: GdprUserSettings?,
        remoteProfiling: String,
        currentCountryCode: String?
    ): Result<Unit> {
        // This is null both when the settings are null and when there is no PROFILING entry.
        // Either way, the save below is skipped.
        val profilingPermission = gdprUserSettings?.otherPermissions?.get(PermissionKey.PROFILING)
        if (currentCountryCode.isNullOrEmpty() || gdprUserSettings == null || profilingPermission == null ||
            !gdprStatusChecker.checkSaveProfilingVersion(gdprUserSettings, remoteProfiling)) {
            return Result.success(Unit)
        }
        // Passes the stored wasGranted, so the user's existing profiling choice is written along
        // with the remote version.
        return updateProfilingOnDb(
            gdprUserSettings,
            currentCountryCode,
            remoteProfiling,
            profilingPermission.wasGranted
        )
    }

    private suspend fun loadUserSettings(): GdprUserSettings? {
        // firstOrNull takes only the first emission of the flow. Settings that have no per-country
        // privacy version and no other permissions are treated as absent and turned into null.
        return gdprPersistence.getUserSettingsIncludingWhenIsEmpty().firstOrNull().takeIf {
            it != null && (it.privacyPolicy.versionByCountry.isNotEmpty() ||
                it.otherPermissions.isNotEmpty())
        }
    }

    private suspend fun updatePrivacyPolicyOnDb(
        gdprUserSettings: GdprUserSettings,
        currentCountryCode: String,
        remotePrivacyPolicy: String
    ): Result<Unit> {
        return gdprPersistence.updateUserSettingsAsync(
            gdprUserSettings.setPrivacyForCountry(
                currentCountryCode,
                remotePrivacyPolicy
            )
        )
    }
    private suspend fun updateProfilingOnDb(
        gdprUserSettings: GdprUserSettings,
        currentCountryCode: String,
        remoteProfiling: String,
        currentPermission: Boolean
    ): Result<Unit> {
        // Returns the persistence Result unchanged, so success or failure of the write decides
        // what saveProfilingSilent reports.
        return gdprPersistence.updateUserSettingsAsync(
            gdprUserSettings.setPermissionForCountry(
                PermissionKey.PROFILING,
                currentCountryCode,
                remoteProfiling,
                currentPermission
            )
        )
    }
}
