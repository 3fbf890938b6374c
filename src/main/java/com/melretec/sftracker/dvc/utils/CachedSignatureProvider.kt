/*
 * Signs a timestamp with a per-key value that is computed once, cached, then MD5-hashed and
 * Base64-encoded.
 */
package com.melretec.sftracker.dvc.utils

import com.melretec.sftracker.base.adapter.providers.AdapterKey
import com.melretec.sftracker.base.adapter.providers.SignatureProvider

class CachedSignatureProvider(
        private val valueFactory: (AdapterKey) -> String?
):SignatureProvider {
    private val cache: MutableMap<AdapterKey, String> = mutableMapOf()

    /**
     * Null factory results are never cached, so those keys rerun the factory on every call, while
     * holding the lock.
     */
    private fun lookupOrCompute(adapterKey: AdapterKey):String? = synchronized(cache) {
        cache[adapterKey] ?: valueFactory(adapterKey)?.also {
            cache[adapterKey] = it
        }
    }

    /**
     * For ts 1000 and cached value v, the hashed text is "1000 v".
     */
    override fun computeSignature(adapterKey: AdapterKey, ts: Long): String? = lookupOrCompute(adapterKey)?.let {
        md5Digest("$ts $it")?.let { digest -> encodeBase64(digest) }
    }

}
