package com.melmerio.engage

import com.melmerio.sdk.EngagePrivacy

/** Applies the user's privacy choices: a privacy module and the notification permission. */
interface PrivacySettings {
    fun updatePrivacy(privacy: EngagePrivacy, isEnabled: Boolean)
    fun updateNotificationPermission(granted: Boolean)
}
