/*
 * Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which no registry here serves.
 * A bid; only the SDK creates one, and this stand-in never does.
 */
package com.criteo.publisher;

public final class Bid {

    private Bid() {
    }
}
