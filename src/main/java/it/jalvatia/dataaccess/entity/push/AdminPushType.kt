package it.jalvatia.dataaccess.entity.push

/**
 * Subtype of an ADMIN push, as sent in the payload's "type" entry.
 */
enum class AdminPushType(val value: String) {
    CATEGORY("category"),
    RETAILER("retailer")
}
