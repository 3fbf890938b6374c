/*
 * Returns whatever JsonKeys.lookup gives for the setup_reminder key, which may be null.
 */
package com.quarador.net.request

import com.quarador.analytics.JsonKeys

internal object SetupReminderLookup : () -> Any? {
    override fun invoke(): Any? {
        return JsonKeys.lookup("setup_reminder")
    }
}
