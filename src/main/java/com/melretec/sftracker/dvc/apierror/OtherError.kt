/*
 * Event with the same nullable URL, status code and error text fields as EmptyResponse.
 */
package com.melretec.sftracker.dvc.apierror

import com.melretec.sftracker.base.event.Event2

data class OtherError(
    val url: String?,
    val statusCode: Int?,
    val errorDomainMessage: String?,
    val errorMessage: String?,
    val errorReport: String?,
) : Event2
