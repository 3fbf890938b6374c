/*
 * Collects the networking client's event flow in the given scope, discarding every event.
 */
package it.jalvatia.android

import it.jalvatia.android.data.remote.NetworkingHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchRemoteFlow(scope: CoroutineScope) {
    scope.launch {
        NetworkingHolder.getClient().eventFlow().collect { }
    }
}
