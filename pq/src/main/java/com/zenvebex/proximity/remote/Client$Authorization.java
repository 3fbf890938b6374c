/*
 * Selects how Client authenticates: no header, Basic credentials, or a signature.
 */
package com.zenvebex.proximity.remote;

public enum Client$Authorization {
    NONE,
    BASIC,
    SIGNATURE
}
