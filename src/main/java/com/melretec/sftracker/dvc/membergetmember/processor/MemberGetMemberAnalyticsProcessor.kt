/*
 * Sends each member-get-member event to AnalyticsProvider3 as an "mgm_c" event with two
 * attributes: the origin's id and the type string.
 */
package com.melretec.sftracker.dvc.membergetmember.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.dvc.membergetmember.MemberGetMemberEvent

/***
 * This processor handles member-get-member click events.
 */
class MemberGetMemberAnalyticsProcessor(private val eventTracker: AnalyticsProvider3) :
    MemberGetMemberEventProcessor() {

    private companion object {}

    override fun onMemberGetMember(event: MemberGetMemberEvent) {

        // dropEmptyValues is not applied here, so both keys reach track even when
        // memberGetMemberType is empty.
        eventTracker.track(
            "mgm_c",
            attributes = mapOf(
                "utmm" to idOf(event.utmMedium),
                "mgm_type" to event.memberGetMemberType
            )
        )
    }
}
