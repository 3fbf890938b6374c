/*
 * Filters events down to MemberGetMemberEvent and hands each one to onMemberGetMember. Other types
 * are ignored, and the final onEvent keeps subclasses from changing this routing.
 */
package com.melretec.sftracker.dvc.membergetmember.processor

import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.processor.EventProcessor
import com.melretec.sftracker.dvc.membergetmember.MemberGetMemberEvent

abstract class MemberGetMemberEventProcessor : EventProcessor {

    final override fun onEvent(event: Event2) {
        when (event) {
            is MemberGetMemberEvent -> onMemberGetMember(event)
        }
    }

    abstract fun onMemberGetMember(event: MemberGetMemberEvent)
}
