package com.melretec.sftracker.base.adapter.providers

/** Signs a page event with the secret of the given key and its expiry time; null when it cannot. */
interface SignatureProvider {
    fun computeSignature(adapterKey: AdapterKey, ts: Long): String?

    fun sign(adapterKey: AdapterKey, ts: Long): String? = computeSignature(adapterKey, ts)
}
