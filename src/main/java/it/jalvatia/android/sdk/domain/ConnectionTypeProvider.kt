/*
 * Adapts ConnectionChecker to DvcListener by returning its connection type string unchanged.
 */
package it.jalvatia.android.sdk.domain

import com.melretec.sftracker.dvc.DvcListener
import it.jalvatia.android.utils.connection.ConnectionChecker

class ConnectionTypeProvider(
    private val connectionInfo: ConnectionChecker
) : DvcListener {

    override fun getConnectionType(): String {
        return connectionInfo.get()
    }
}
