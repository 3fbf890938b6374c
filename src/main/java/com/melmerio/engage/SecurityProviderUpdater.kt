package com.melmerio.engage

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

/**
 * Brings the device's TLS provider up to date through Play services before the Engage API is
 * called. Without Play services (or when the update fails) the platform provider is kept.
 */
internal object SecurityProviderUpdater {
    fun updateSecurityProvider(context: Context) {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: Exception) {
            // The platform provider stays in use.
        }
    }
}
