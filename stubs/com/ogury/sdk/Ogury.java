/*
 * Stand-in for the Ogury SDK (com.ogury.sdk), which no registry here serves. Starting keeps the
 * configuration; no ad, consent or data request is ever made.
 */
package com.ogury.sdk;

public final class Ogury {

    private static volatile OguryConfiguration configuration;

    private Ogury() {
    }

    public static void start(OguryConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("configuration is null");
        Ogury.configuration = configuration;
    }
}
