/*
 * Pairs an EngageStore with a coroutine dispatcher, both fixed at construction.
 */
package com.melmerio.engage;

public final class EngageScope {
    public final EngageStore store;
    public final kotlinx.coroutines.i0 dispatcher;

    public EngageScope(EngageStore store, kotlinx.coroutines.i0 dispatcher) {
        this.store = store;
        this.dispatcher = dispatcher;
    }
}
