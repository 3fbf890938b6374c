/*
 * Carries the origin and type of a member-get-member click. Its toString labels it ItemClick
 * rather than using the class name.
 */
package com.melretec.sftracker.dvc.membergetmember

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class MemberGetMemberEvent(val utmMedium: TrackingOrigin, val memberGetMemberType: String): Event2 {
    override fun toString(): String =
        "ItemClick(utmMedium=$utmMedium, memberGetMemberType=$memberGetMemberType)"
}
