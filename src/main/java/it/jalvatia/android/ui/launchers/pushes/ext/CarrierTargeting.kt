package it.jalvatia.android.ui.launchers.pushes.ext

import it.jalvatia.android.analytics.plot.model.NotificationDTO
import it.jalvatia.android.analytics.plot.model.NotificationFilterDTO

/**
 * Null or empty filters, or no "carrier" entry, give false. Examples: include [A] with carrier B
 * gives true; include [A] and exclude [C] with carrier B gives false; carrier C gives true.
 */
fun NotificationDTO.matchesCarrier(targetCarrier: String?): Boolean =
    filters?.takeIf { it.isNotEmpty() }
        ?.let { it["carrier"].matchesCarrierTargeting(targetCarrier)
        }
        ?: false

private fun NotificationFilterDTO?.matchesCarrierTargeting(targetCarrier: String?): Boolean {
    if (this == null) return false

    val exclude = this.exclude
    val include = this.include

    // 1. Carrier explicitly excluded
    if (exclude.contains(targetCarrier)) return true
    // 2. Include list set but carrier unknown
    if (include.isNotEmpty() && targetCarrier == null) return true
    // 3. Both lists set and carrier in neither
    if (include.isNotEmpty() && exclude.isNotEmpty()
        && targetCarrier != null
        && !include.contains(targetCarrier) && !exclude.contains(targetCarrier)
    ) return false
    // 4. Include list set and carrier not in it
    return include.isNotEmpty() && targetCarrier != null
        && !include.contains(targetCarrier)
}
