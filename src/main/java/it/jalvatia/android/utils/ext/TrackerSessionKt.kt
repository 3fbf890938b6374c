/*
 * Tells whether a tracking origin is anonymous: the AnonymousSession object itself or any
 * AnonymousSessionId instance.
 */
package it.jalvatia.android.utils.ext

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.session.identifiers.AnonymousSession
import com.melretec.sftracker.dvc.session.identifiers.AnonymousSessionId

fun TrackingOrigin.isAnonymousSession() =
    this == AnonymousSession || this is AnonymousSessionId
