package com.melretec.sftracker.dvc.viewability

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.idOf

/** Reports a shopping playlist type by its origin id; none when there is no playlist. */
object PlaylistTypeMapper {
    fun map(type: TrackingOrigin?): String? = type?.idOf()?.takeIf { it.isNotEmpty() }

    fun toValue(type: TrackingOrigin?): String? = map(type)
}
