/*
 * Stand-in for the IAB Open Measurement SDK, partner build (com.iab.omid.library.<partner>), which no registry
 * here serves. Event owners.
 */
package com.iab.omid.library.doveconviene.adsession;

public enum Owner {
    NATIVE, NONE
}
