/*
 * Base64-decodes the owner's id through the endpoint codec; either cast throws if a type differs.
 */
package com.quarador.net.request

import com.quarador.crypto.Base64Codec

internal class StringLookup(private val owner: GradientApiClient) : () -> Any? {
    override fun invoke(): Any? {
        return (owner.endpoint as Base64Codec).decodeBase64(owner.idProvider() as String)
    }
}
