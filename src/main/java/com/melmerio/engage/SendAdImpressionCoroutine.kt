/*
 * Sends an ad impression through the API from EngageServices, with JSON accept and content-type
 * headers, and only logs the result: success, or the HTTP code and message on failure. Exceptions
 * are logged and not rethrown.
 */
package com.melmerio.engage

internal suspend fun EngageServices.sendAdImpression(impressionUrl: String) {
    try {
        val response = EngageServices.getApi(this).sendImpression(
            headers = mapOf(
                "accept" to "application/json",
                "content-type" to "application/json; charset=UTF-8",
            ),
            impressionUrl = impressionUrl,
        )
        if (response.isSuccessful) {
            timber.d("Adv Impression loaded successfully")
        } else {
            timber.w(
                "Can't load adv Impression, " +
                        "response status = [${response.code()}], message = [${response.message()}], " +
                        "impressionUrl = [$impressionUrl] "
            )
        }
    } catch (e: Exception) {
        timber.e("Can't load adv Impression", e)
    }
}
