/*
 * Models a push list screen as one of three states: idle, empty, or content holding a list of Push
 * items.
 */
package it.jalvatia.android.ui.drawer.push.viewmodel

import it.jalvatia.dataaccess.entity.push.Push

sealed class PushContentState {

    object Idle : PushContentState()
    object Empty : PushContentState()
    data class Content(val resources: List<Push>) : PushContentState()
}
