/*
 * Holds connectivity as a StateFlow seeded from connectionChecker at construction. After that it
 * changes only through updateConnectionState, and callers receive a read-only view.
 */
package it.jalvatia.android.utils.bus

import it.jalvatia.android.utils.connection.ConnectionStatusProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConnectionStateRepositoryImpl(connectionChecker: ConnectionStatusProvider) : ConnectionStateRepository {
    private val mutableConnected = MutableStateFlow(connectionChecker.isConnected())
    private val connected = mutableConnected.asStateFlow()

    override suspend fun updateConnectionState(isConnected: Boolean) {
        // StateFlow drops a value equal to the current one, so repeating the same state does not
        // notify collectors.
        mutableConnected.emit(isConnected)
    }

    override fun getConnectionState(): StateFlow<Boolean> {
        return connected
    }
}
