/*
 * Wraps a Play services ApiException in a subtype carrying the same status.
 */
package com.melretec.location.data.model.locationexception

import com.google.android.gms.common.api.ApiException

internal class GpsDisabledException(val apiException: ApiException) : ApiException(apiException.status)
