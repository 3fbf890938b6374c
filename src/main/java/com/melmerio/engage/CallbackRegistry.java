/*
 * Keeps callbacks keyed by id in registration order and runs them all in one batch, then forgets
 * them; both methods lock on the instance.
 */
package com.melmerio.engage;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * a class responsible for executing callbacks.
 */
public final class CallbackRegistry {

    public final LinkedHashMap callbacks;

    public CallbackRegistry() {
        this.callbacks = new LinkedHashMap<>();
    }

    /**
     * Registering an existing id replaces its callback but keeps that id's original place in the
     * order.
     */
    public final synchronized void register(String id, Function0 callback) {
        this.callbacks.put(id, callback);
    }

    public final synchronized void runAll() {
        // Iterates a copy of the map, in registration order.
        Iterator iterator = MapsKt.toMap(callbacks).values().iterator();
        while (iterator.hasNext()) {
            ((Function0) iterator.next()).invoke();
        }
        // If a callback throws, the later ones do not run and the map is not cleared.
        callbacks.clear();
    }
}
