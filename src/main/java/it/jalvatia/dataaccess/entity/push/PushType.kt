package it.jalvatia.dataaccess.entity.push

/**
 * Kind of a received push; value is what the push_type column and the extras' TYPE hold.
 */
enum class PushType(val value: Int) {
    ADMIN(0),
    LOCALYTICS(1),
    MEMO(2),
    PLOT(3),
    SAVED_SEARCH(4);

    companion object {
        fun fromValue(value: Int): PushType = values().first { it.value == value }
    }
}
