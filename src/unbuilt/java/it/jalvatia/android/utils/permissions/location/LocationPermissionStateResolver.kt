/*
 * Maps a LocationPermissionScreen to the LocationPermissionInfo that the screen should show, using
 * the host's version flags and the current grants from PermissionChecker. resolveState dispatches
 * on the screen, and each private resolver tests version flags in a fixed order where the first
 * match wins. The grant-dependent branches report the first missing grant, in the order coarse,
 * fine, background. Null means no version branch matched or every needed grant is held. Grants are
 * read again on each call, so results follow permission changes with no cached state.
 */
package it.jalvatia.android.utils.permissions.location

import it.jalvatia.android.utils.permissions.PermissionChecker

/**
 * Resolver to determine location permission state.
 *
 * @property host Provides the Android version checks
 * @property permissions  Checks if the user has the [Manifest.permission.ACCESS_COARSE_LOCATION] and
 *  [Manifest.permission.ACCESS_FINE_LOCATION] permissions
 */

class LocationPermissionStateResolver(
    private val host: LocationSettingsProvider,
    private val permissions: PermissionChecker,
) : LocationPermissionManager {

    /**
     * Below Q the foreground banner is returned without checking any grant. In the
     * isAndroidROrAbove branch, for example, coarse granted and fine denied give
     * ADDON_BANNER_FOREGROUND_FINE whatever the background grant is.
     */
    private fun resolveAddonBannerState(): LocationPermissionInfo? {
        return when {
            host.isBelowAndroidQ() -> LocationPermissionInfo.ADDON_BANNER_FOREGROUND
            // This branch is tested before isAndroidROrAbove, so when both are true the coarse and
            // fine split below is never reached.
            host.isAndroidSOrAbove() || host.isAndroidROrBelow() -> {
                val hasFine = permissions.hasFineLocation()
                val hasBackground = permissions.hasBackgroundLocation()
                when {
                    !hasFine -> LocationPermissionInfo.ADDON_BANNER_FOREGROUND
                    !hasBackground -> LocationPermissionInfo.ADDON_BANNER_BACKGROUND
                    else -> null
                }
            }
            // Only this branch checks coarse on its own, so a coarse-only grant gets the FINE
            // variant here.
            host.isAndroidROrAbove() -> {
                val hasCoarse = permissions.hasCoarseLocation()
                val hasFine = permissions.hasFineLocation()
                val hasBackground = permissions.hasBackgroundLocation()
                when {
                    !hasCoarse -> LocationPermissionInfo.ADDON_BANNER_FOREGROUND_COARSE
                    !hasFine -> LocationPermissionInfo.ADDON_BANNER_FOREGROUND_FINE
                    !hasBackground -> LocationPermissionInfo.ADDON_BANNER_BACKGROUND
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Returns a fixed value whatever the version or grants, as resolveLandingLastTimeFineState
     * below does, so neither ever yields null.
     */
    private fun resolveLandingFineState(): LocationPermissionInfo? {
        return LocationPermissionInfo.LANDING_FINE_PERMISSION
    }

    private fun resolveLandingLastTimeFineState(): LocationPermissionInfo? {
        return LocationPermissionInfo.LANDING_LAST_TIME_FINE_PERMISSION
    }

    /**
     * Resolves the state of the app location permissions on Android
     *
     */
    private fun resolveLocationSettingsState(): LocationPermissionInfo? {
        // There is no isBelowAndroidQ case here, so a host where only that flag is set gets null.
        return when {
            // The background screen is returned without checking grants, even when fine or coarse
            // is missing.
            host.isAndroidSOrAbove() || host.isAndroidROrBelow() -> LocationPermissionInfo.LOCATION_SETTINGS_BACKGROUND

            host.isAndroidROrAbove() -> {
                val hasCoarse = permissions.hasCoarseLocation()
                val hasFine = permissions.hasFineLocation()
                val hasBackground = permissions.hasBackgroundLocation()
                when {
                    !hasCoarse -> LocationPermissionInfo.LOCATION_SETTINGS_WITHOUT_PERMISSION
                    !hasFine -> LocationPermissionInfo.LOCATION_SETTINGS_FINE
                    !hasBackground -> LocationPermissionInfo.LOCATION_SETTINGS_BACKGROUND
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Resolves the state of the app onboarding settings on Android
     */
    private fun resolveOnboardingState(): LocationPermissionInfo {
        // Either R flag selects the R-and-later onboarding; otherwise the generic one is used. The
        // result is never null.
        return if (host.isAndroidROrBelow() || host.isAndroidROrAbove()) {
            LocationPermissionInfo.ONBOARDING_ANDROID_R_AND_POST
        } else {
            LocationPermissionInfo.ONBOARDING_ANDROID
        }
    }

    /**
     * Resolves the state to show the [LocationPermissionInfo.LANDING_REMINDER_BACKGROUND] on Android
     *
     */
    private fun resolveLandingReminderState(): LocationPermissionInfo? {
        return when {
            // No grants are checked: the version branch alone picks between the two reminder
            // variants, and null is returned when no flag matches.
            host.isAndroidSOrAbove() || host.isAndroidROrBelow() -> LocationPermissionInfo.LANDING_REMINDER_BACKGROUND
            host.isAndroidROrAbove() -> LocationPermissionInfo.LANDING_REMINDER_BACKGROUND_POST_ANDROID_R
            else -> null
        }
    }

    /**
     * Resolves the snackbar state on Android
     *
     */
    private fun resolveSnackbarState(): LocationPermissionInfo? {
        // Uses the same branch order and grant precedence as resolveAddonBannerState, mapped to
        // snackbar labels.
        return when {
            host.isBelowAndroidQ() -> LocationPermissionInfo.LABEL_SNACKBAR_FOREGROUND
            host.isAndroidSOrAbove() || host.isAndroidROrBelow() -> {
                val hasFine = permissions.hasFineLocation()
                val hasBackground = permissions.hasBackgroundLocation()
                when {
                    !hasFine -> LocationPermissionInfo.LABEL_SNACKBAR_FOREGROUND
                    !hasBackground -> LocationPermissionInfo.LABEL_SNACKBAR_BACKGROUND
                    else -> null
                }
            }
            host.isAndroidROrAbove() -> {
                val hasCoarse = permissions.hasCoarseLocation()
                val hasFine = permissions.hasFineLocation()
                val hasBackground = permissions.hasBackgroundLocation()
                when {
                    !hasCoarse -> LocationPermissionInfo.LABEL_SNACKBAR_FOREGROUND_COARSE
                    !hasFine -> LocationPermissionInfo.LABEL_SNACKBAR_FOREGROUND_FINE
                    !hasBackground -> LocationPermissionInfo.LABEL_SNACKBAR_BACKGROUND
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Gives the proper [LocationPermissionInfo] when the [Manifest.permission.ACCESS_FINE_LOCATION] or [Manifest.permission.ACCESS_BACKGROUND_LOCATION]
     * permissions were denied by the user
     *
     */
    private fun resolveLandingUserDeniedForeverState(): LocationPermissionInfo? {
        return when {
            host.isBelowAndroidQ() -> LocationPermissionInfo.LANDING_USER_DENIED_FOREVER_PRE_ANDROID_Q
            host.isAndroidSOrAbove() || host.isAndroidROrBelow() -> {
                val hasFine = permissions.hasFineLocation()
                val hasBackground = permissions.hasBackgroundLocation()
                when {
                    !hasFine -> {
                        // The fine-denied case splits again: when isAndroidSOrAbove is true it
                        // gives the ANDROID_Q variant, so a host where only isAndroidROrBelow is
                        // set gets POST_ANDROID_Q.
                        if (host.isAndroidSOrAbove()) LocationPermissionInfo.LANDING_USER_DENIED_FOREVER_ANDROID_Q
                        else LocationPermissionInfo.LANDING_USER_DENIED_FOREVER_POST_ANDROID_Q
                    }
                    !hasBackground -> LocationPermissionInfo.LANDING_USER_DENIED_FOREVER_ANDROID_Q_BACKGROUND
                    else -> null
                }
            }
            host.isAndroidROrAbove() -> {
                val hasCoarse = permissions.hasCoarseLocation()
                val hasFine = permissions.hasFineLocation()
                val hasBackground = permissions.hasBackgroundLocation()
                when {
                    // When coarse is missing, the WITHOUT_PERMISSION variant is returned rather
                    // than one of the FOREVER variants.
                    !hasCoarse -> LocationPermissionInfo.LANDING_USER_DENIED_WITHOUT_PERMISSION
                    !hasFine -> LocationPermissionInfo.LANDING_USER_DENIED_FOREVER_FINE
                    !hasBackground -> LocationPermissionInfo.LANDING_USER_DENIED_FOREVER_POST_ANDROID_R_BACKGROUND
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * The when has no else branch and covers every screen, so adding a LocationPermissionScreen
     * value needs a new branch here before this compiles.
     */
    override fun resolveState(screen: LocationPermissionScreen): LocationPermissionInfo? {
        return when (screen) {
            LocationPermissionScreen.ONBOARDING -> resolveOnboardingState()
            LocationPermissionScreen.ADDON_BANNER -> resolveAddonBannerState()
            LocationPermissionScreen.LOCATION_SETTINGS -> resolveLocationSettingsState()
            LocationPermissionScreen.LANDING_REMINDER_BACKGROUND -> resolveLandingReminderState()
            LocationPermissionScreen.LANDING_USER_DENIED_FOREVER -> resolveLandingUserDeniedForeverState()
            LocationPermissionScreen.SNACKBAR -> resolveSnackbarState()
            LocationPermissionScreen.LANDING_FINE_PERMISSION -> resolveLandingFineState()
            LocationPermissionScreen.LANDING_LAST_TIME_FINE_PERMISSION -> resolveLandingLastTimeFineState()
        }
    }

}
