/*
 * Writes one string profile attribute to Localytics in application scope; the class is open so
 * objects can extend it.
 */
package it.jalvatia.android.analytics.localytics

import com.localytics.androidx.Localytics

internal open class LocalyticsProfile {

    fun setProfileAttribute(property: String, value: String) {
        Localytics.setProfileAttribute(property, value, Localytics.ProfileScope.APPLICATION)
    }
}
