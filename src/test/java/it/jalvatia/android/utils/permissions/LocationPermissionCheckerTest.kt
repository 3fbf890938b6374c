/*
 * Grants location permissions one at a time on the Robolectric application shadow and checks how
 * LocationPermissionChecker and PermissionDeniedChecker read each state. Grants add up, so each
 * step keeps the permissions granted before it.
 */
package it.jalvatia.android.utils.permissions

import android.Manifest
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.permissions.domain.CoarseOnlyLocationCheckImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The location permission state the screens read (distances are hidden while only the approximate location is granted). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LocationPermissionCheckerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val checker = LocationPermissionChecker(app)
    /**
     * The denied checker wraps a coarse-only check built on the same checker instance, so both
     * read the same grants.
     */
    private val denied = PermissionDeniedChecker(CoarseOnlyLocationCheckImpl(checker))

    @Test
    fun approximateOnlyThenPreciseWithBackground() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // With only coarse granted, the location counts as coarse-only, it is not full, and it is
        // not reported as denied.
        assertEquals(listOf(true, false, false), listOf(checker.hasCoarseOnly(), checker.hasFullLocation(), denied.isNotGranted()))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Fine without background is neither coarse-only nor full, and the denied checker now
        // reports it as not granted.
        assertEquals(listOf(false, false, true), listOf(checker.hasCoarseOnly(), checker.hasFullLocation(), denied.isNotGranted()))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Full location needs the background permission on top of fine.
        assertEquals(true, checker.hasFullLocation())
    }
}
