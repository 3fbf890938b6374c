/*
 * Immutable push description: the title, message, picture URL and geotrigger source are optional,
 * while the type and creation date are required.
 */
package com.melmerio.engage

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType
import java.util.Date

data class Push(
    val title: String?,
    val message: String?,
    val bigPictureUrl: String?,
    val type: PushType,
    val geotrigSource: PrxGeotrigSourceType?,
    val creationDate: Date,
)
