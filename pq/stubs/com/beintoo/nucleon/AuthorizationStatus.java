/*
 * Stand-in for the Beintoo Nucleon SDK (com.beintoo.nucleon), which no registry here serves: whether the
 * user let the SDK track.
 */
package com.beintoo.nucleon;

public enum AuthorizationStatus {
    NOT_DETERMINED, AUTHORIZED
}
