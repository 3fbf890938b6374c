package com.melretec.networking.service.splunk

import com.melretec.networkingcore.buildBasicAuthHeader
import com.melretec.networkingcore.melmerio.ApiUserAndPasswordProvider

/** A flyer view beacon was not sent because no muid (nor client id) was known. */
class MuidNullException(message: String) : Exception(message)

/** Builds the Basic-auth header of the log backend once, on first use. */
internal class AuthorizationInitializer(
    private val userAndPasswordProvider: ApiUserAndPasswordProvider
) : () -> String {
    override fun invoke(): String =
        buildBasicAuthHeader(userAndPasswordProvider.getUser(), userAndPasswordProvider.getPassword())
}
