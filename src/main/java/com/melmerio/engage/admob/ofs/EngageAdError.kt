package com.melmerio.engage.admob.ofs

import com.google.android.gms.ads.AdError

/** An error the Engage mediation adapter reports to AdMob, in the Engage domain. */
open class EngageAdError(code: Int, message: String, val detailCode: Int) :
    AdError(code, message, "com.melmerio.engage")

/** Ads are asked for before Engage.initialize. */
object EngageNotInitializedError : EngageAdError(0, "Engage is not initialized", 0)

/** Ads are asked for while the user has not opted in. */
object UserNotOptedInError : EngageAdError(1, "User is not opted in", 0)
