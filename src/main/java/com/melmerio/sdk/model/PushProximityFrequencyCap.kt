package com.melmerio.sdk.model

/**
 * Most proximity pushes per day, week and month; a null limit is no limit.
 */
public data class PushProximityFrequencyCap(
    public val daily: Int?,
    public val weekly: Int?,
    public val monthly: Int?
)
