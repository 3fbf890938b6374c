package it.jalvatia.android.utils.permissions.location

import android.app.Activity
import com.melretec.common.utils.isAboveAndroid10
import com.melretec.common.utils.isAboveAndroid11
import com.melretec.common.utils.isAndroid10
import com.melretec.common.utils.isAndroid11
import com.melretec.common.utils.isBelowAndroid10
import it.jalvatia.android.utils.ext.shouldShowRationale

/**
 * Provides the Android version checks and the permission rationale check used by the
 * location permission flow
 *
 * @property activity Activity used to check whether the permission rationale should be shown
 */
class ActivityLocationPermissions(
    private val activity: Activity,
) : LocationSettingsProvider {

    /**
     * All version flags are read once at construction; the getters below return these cached
     * values.
     */
    private val belowAndroidQ = isBelowAndroid10

    private val androidSOrAbove = isAndroid10

    private val androidQOrAbove = isAboveAndroid10

    private val androidROrBelow = isAndroid11

    private val androidROrAbove = isAboveAndroid11

    /**
     * Returns a lambda, so the rationale check runs each time it is invoked, not when
     * permissionCheck is called.
     */
    override fun permissionCheck(permission: String) = { shouldShowRationale(activity, permission) }

    override fun isBelowAndroidQ(): Boolean = belowAndroidQ

    override fun isAndroidQOrAbove(): Boolean = androidQOrAbove

    override fun isAndroidROrAbove(): Boolean = androidROrAbove

    override fun isAndroidSOrAbove(): Boolean {
        return androidSOrAbove
    }

    override fun isAndroidROrBelow(): Boolean {
        return androidROrBelow
    }

}
