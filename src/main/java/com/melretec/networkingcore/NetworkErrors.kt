package com.melretec.networkingcore

import com.melretec.networkingcore.exception.RichNetworkingException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where the services report network errors and where the host listens for them.
 */
interface NetworkErrorSource {
    fun report(exception: RichNetworkingException)

    fun addListener(listener: (RichNetworkingException) -> Unit)

    fun removeListener(listener: (RichNetworkingException) -> Unit)
}

/** Hands every reported error to the listeners registered at that moment. */
class NetworkErrorDispatcherImpl : NetworkErrorSource {
    private val listeners = CopyOnWriteArrayList<(RichNetworkingException) -> Unit>()

    override fun report(exception: RichNetworkingException) {
        listeners.forEach { it(exception) }
    }

    override fun addListener(listener: (RichNetworkingException) -> Unit) {
        listeners.add(listener)
    }

    override fun removeListener(listener: (RichNetworkingException) -> Unit) {
        listeners.remove(listener)
    }
}
