/*
 * Turns an encoded string into text in four steps. It Base64-decodes the string through the
 * owner's endpoint, which must be a Base64Codec. It then runs the bytes through
 * CipherUtils.doCipher with the payload's key and that key's algorithm, and gunzips the output.
 * Finally it builds a String from the bytes, which Kotlin's String(ByteArray) reads as UTF-8.
 */
package com.quarador.net.request

import com.quarador.crypto.Base64Codec
import com.quarador.crypto.EncryptedPayload
import com.quarador.util.CipherUtils
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

internal class DecryptDecompress(
    private val encrypted: EncryptedPayload,
    private val owner: GradientApiClient,
) : (Any) -> String {
    override fun invoke(it: Any): String {
        // use closes the gzip stream after readBytes, even if reading throws; input that is not
        // gzip raises an IOException.
        return GZIPInputStream(
            ByteArrayInputStream(
                CipherUtils.doCipher(
                    2,
                    encrypted.key,
                    (owner.endpoint as Base64Codec).decodeBase64(it as String),
                    encrypted.key.algorithm,
                ),
            ),
        ).use { it.readBytes() }.let(::String)
    }
}
