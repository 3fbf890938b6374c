package com.melmerio.engage

/** The filters a proximity campaign job runs, the defaults of [DefaultFeatureSet] first ([ComponentRegistry]). */
interface CampaignFilterRegistry {
    fun register(vararg checkers: CampaignFilter)
}

/** Date arithmetic of the campaign filters. */
object DateUtils {
    /** The same instant one calendar day later. */
    @JvmStatic
    fun addOneDay(date: java.util.Date): java.util.Date =
        java.util.Calendar.getInstance().apply { time = date; add(java.util.Calendar.DAY_OF_MONTH, 1) }.time
}
