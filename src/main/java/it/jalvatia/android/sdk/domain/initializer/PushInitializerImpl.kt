/*
 * Creates a PushChannelManager for the context and discards it, so any effect comes from
 * construction alone.
 */
package it.jalvatia.android.sdk.domain.initializer

import android.content.Context
import it.jalvatia.android.ui.launchers.pushes.PushChannelManager

internal class PushInitializerImpl(
        private val context: Context
): PushInitializer {

    override fun initialize() {
        PushChannelManager(context)
    }
}
