package it.jalvatia.android.data.model

import it.jalvatia.android.data.model.mobileuserprofile.MobileUserProfile
import java.util.Date

/**
 * MobileUser represents the user of the device in which this app is running.
 */
data class MobileUser(
        val id: String,
        val preferences: Int = 0,
        var created: Date?,
        var profile: MobileUserProfile?
)
