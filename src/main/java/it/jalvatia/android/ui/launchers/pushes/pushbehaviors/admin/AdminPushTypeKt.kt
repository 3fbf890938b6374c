/*
 * Maps the "type" entry of a push data map to an admin push type, giving null when the entry is
 * missing or matches neither value.
 */
package it.jalvatia.android.ui.launchers.pushes.pushbehaviors.admin

import it.jalvatia.dataaccess.entity.push.AdminPushType

fun parseAdminPushType(map: Map<String, String>): AdminPushType? =
    when (map["type"]) {
        AdminPushType.CATEGORY.value -> AdminPushType.CATEGORY
        AdminPushType.RETAILER.value -> AdminPushType.RETAILER
        else -> null
    }
