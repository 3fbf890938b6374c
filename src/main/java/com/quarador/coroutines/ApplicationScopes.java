package com.quarador.coroutines;

import kotlinx.coroutines.Dispatchers;

/**
 * The SDK's one application-wide scope, in which the start, the cart session and the scan monitor run
 * their work off the main thread.
 */
public final class ApplicationScopes {
    private static final ScopeHolder scopeHolder = new ScopeHolder(Dispatchers.getDefault(), null);

    private ApplicationScopes() {
    }

    public static ScopeHolder getScopeHolder() {
        return scopeHolder;
    }
}
