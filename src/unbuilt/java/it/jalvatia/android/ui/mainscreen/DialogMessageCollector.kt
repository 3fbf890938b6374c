/*
 * Turns main-screen messages into dialogs on the given MainActivity. A Play Services error shows a
 * dialog built for its error code, an unavailable service shows a generic error dialog, and every
 * other message is ignored.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.utils.DialogFactory
import kotlinx.coroutines.flow.FlowCollector

internal class DialogMessageCollector(private val activity: MainActivity) : FlowCollector<MainScreenMessage> {
    override suspend fun emit(value: MainScreenMessage) {
        when (value) {
            is MainScreenMessage.PlayServicesError -> {
                // The factory may return null for a code, in which case no dialog is shown.
                DialogFactory.createPlayServicesDialog(activity, value.errorCode)?.show()
            }
            is MainScreenMessage.PlayServicesUnavailable -> {
                DialogFactory.createPsErrorDialog(activity).show()
            }
            else -> Unit
        }
    }
}
