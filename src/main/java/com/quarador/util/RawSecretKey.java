/*
 * Holds key material as a SecretKey so it can be passed to cipher APIs. The getters return the
 * stored fields directly, and getEncoded hands back the same array it was given. Any change to
 * that array changes the key.
 */
package com.quarador.util;

import javax.crypto.SecretKey;

// Lightweight SecretKey wrapper that retains algorithm, format, and encoded bytes.
public final class RawSecretKey implements SecretKey {
    public final String algorithm;
    public final byte[] encoded;
    public final String format;

    public RawSecretKey(String algorithm, String format, byte[] encoded) {
        this.algorithm = algorithm;
        this.format = format;
        this.encoded = encoded;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        return this.encoded;
    }

    @Override
    public final String getFormat() {
        return this.format;
    }
}
