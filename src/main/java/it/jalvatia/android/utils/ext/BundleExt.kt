/*
 * Reads a TrackingOrigin session identifier out of an optional Bundle and classifies it by its
 * concrete identifier type. The reader never returns null, and the three predicates are plain type
 * checks on the value it returns.
 */
package it.jalvatia.android.utils.ext

import android.os.Build
import android.os.Bundle
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.session.UnknownSession
import com.melretec.sftracker.dvc.session.identifiers.AlternateSessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.PrimarySessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.SecondarySessionIdentifier
import com.melretec.sftracker.dvc.session.identifiers.TertiarySessionIdentifier

/**
 * Nullable receiver: a null bundle, a missing key or a null read all fall back to
 * UnknownSession.instance. Callers therefore always get a TrackingOrigin and can pass the result
 * straight to the predicates below.
 */
internal fun Bundle?.getSessionIdentifier(key: String): TrackingOrigin {
    return (
        this?.let {
            // API 33 and above use the class-typed getSerializable. Older levels use the untyped
            // call plus a safe cast, so a value of another type also gives null there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(key, TrackingOrigin::class.java)
            } else {
                getSerializable(key) as? TrackingOrigin
            }
        }
        ?: UnknownSession.instance
    )
}

internal fun TrackingOrigin.isPrimarySessionIdentifier(): Boolean {
    return this is PrimarySessionIdentifier
}

internal fun TrackingOrigin.isSecondarySessionIdentifier(): Boolean {
    // Both SecondarySessionIdentifier and AlternateSessionIdentifier count as secondary, so an
    // alternate identifier answers true here.
    return this is SecondarySessionIdentifier || this is AlternateSessionIdentifier
}

internal fun TrackingOrigin.isTertiarySessionIdentifier(): Boolean {
    return this is TertiarySessionIdentifier
}
