/*
 * Holds two flags, both false on creation, that code outside the class can read but not write. The
 * internal companion's two setters are the only way to change them, so construction and mutation
 * stay within the module.
 */
package com.melmerio.sdk.model

import java.io.Serializable

class LocalyticsConfiguration internal constructor() : Serializable {

    var isDependentFromUserPermission: Boolean = false
        private set

    var isLocalyticsBridgeEnabled: Boolean = false
        private set

    internal companion object {
        fun setDependentFromUserPermission(
            localyticsConfiguration: LocalyticsConfiguration,
            isDependentFromUserPermission: Boolean
        ) {
            localyticsConfiguration.isDependentFromUserPermission = isDependentFromUserPermission
        }

        fun setLocalyticsBridgeEnabled(
            localyticsConfiguration: LocalyticsConfiguration,
            isLocalyticsBridgeEnabled: Boolean
        ) {
            localyticsConfiguration.isLocalyticsBridgeEnabled = isLocalyticsBridgeEnabled
        }
    }
}
