/*
 * Stand-in for the IAB Open Measurement SDK, partner build (com.iab.omid.library.<partner>), which no registry
 * here serves. Creative types.
 */
package com.iab.omid.library.doveconviene.adsession;

public enum CreativeType {
    HTML_DISPLAY
}
