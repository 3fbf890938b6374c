/*
 * Event holding an optional URL, status code and three error texts, all of them nullable.
 */
package com.melretec.sftracker.dvc.apierror

import com.melretec.sftracker.base.event.Event2

data class EmptyResponse(
    val url: String?,
    val statusCode: Int?,
    val errorDomainMessage: String?,
    val errorMessage: String?,
    val errorReport: String?
) : Event2
