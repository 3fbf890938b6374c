/*
 * Lazily builds one value on the first getInstance call, then returns that value cast to Registry.
 */
package com.quarador.sorting.registry;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyRegistry {
    public static final Lazy instance = LazyKt.lazy(AppDatabase.INSTANCE);

    public static final Registry getInstance() {
        return (Registry) instance.getValue();
    }
}
