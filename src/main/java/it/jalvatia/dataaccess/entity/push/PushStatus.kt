package it.jalvatia.dataaccess.entity.push

/**
 * A push arrives NEW, becomes SEEN once the inbox was shown and OPENED once tapped.
 */
enum class PushStatus(val value: Int) {
    NEW(0),
    SEEN(1),
    OPENED(2);

    companion object {
        fun fromValue(value: Int): PushStatus = values().first { it.value == value }
    }
}

/**
 * Only pushes the user has not seen yet are marked with a dot in the inbox.
 */
fun Push.shouldShowDot(): Boolean = status == PushStatus.NEW
