/*
 * Reports on each call whether the shared API engine instance has started.
 */
package it.jalvatia.android.ui.mainscreen.home.viewmodel

import it.jalvatia.android.data.remote.DCApiEngine

internal object ApiEngineStartedProvider: () -> Boolean {
    override fun invoke(): Boolean = DCApiEngine.getInstance().isStarted
}
