package com.melmerio.engage

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType
import java.util.Date

/** What a notification shows; built by the push handlers, turned into a Notification by [PushNotificationBuilder2]. */
class PushMessage(
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val bigPictureUrl: String?,
    @JvmField val channel: PushType,
    @JvmField val sourceType: PrxGeotrigSourceType?,
    @JvmField val creationDate: Date,
)
