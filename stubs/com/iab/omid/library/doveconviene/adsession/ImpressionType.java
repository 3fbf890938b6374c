/*
 * Stand-in for the IAB Open Measurement SDK, partner build (com.iab.omid.library.<partner>), which no registry
 * here serves. Impression types.
 */
package com.iab.omid.library.doveconviene.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER
}
