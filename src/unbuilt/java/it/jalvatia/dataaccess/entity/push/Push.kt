package it.jalvatia.dataaccess.entity.push

import java.util.Date

data class Push(
    val type: PushType,
    val title: String? = null,
    val message: String? = null,
    val bigPictureUrl: String? = null,
    val extras: PushExtras? = null,
    val countryCode: String,
    val status: PushStatus,
    val creationDate: Date = Date(),
    val pushId: String? = null,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore id.
     */
    var id: Long = 0
}
