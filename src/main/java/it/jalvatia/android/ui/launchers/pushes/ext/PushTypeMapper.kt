package it.jalvatia.android.ui.launchers.pushes.ext

import it.jalvatia.android.ui.launchers.pushes.PushType2
import it.jalvatia.dataaccess.entity.push.PushType

/**
 * Converts [type] to its [PushType2] equivalent.
 *
 * @param type The [PushType] to map.
 * @return The matching [PushType2] category used by the push-handling layer.
 */
fun toCategory(type: PushType): PushType2 =
    when (type) {
        // ADMIN and SAVED_SEARCH share one category. There is no else branch, so a new PushType
        // constant must be mapped here before this compiles.
        PushType.ADMIN, PushType.SAVED_SEARCH -> PushType2.SHOPPING_ALERT
        PushType.LOCALYTICS -> PushType2.LOCALYTICS
        PushType.MEMO -> PushType2.SHOPPING_LIST
        PushType.PLOT -> PushType2.PROXIMITY
    }
