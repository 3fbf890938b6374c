/*
 * Filters for UserActionEvent and calls a hook that takes no arguments, so subclasses learn that a
 * user action happened but not its contents.
 */
package com.melretec.sftracker.dvc.useraction.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.useraction.UserActionEvent

abstract class UserActionProcessor : EventProcessor {
    final override fun process(event: Event2) {
        if (event is UserActionEvent)
            onUserActionEvent()
    }
    abstract fun onUserActionEvent()
}
