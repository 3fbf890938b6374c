/*
 * Holds two lazily computed values, each built by its initializer on first access.
 */
package com.quarador.net.probe;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyProviders {
    public static final Lazy firstLazy = LazyKt.lazy(OkHttpProbe.INSTANCE);
    public static final Lazy secondLazy = LazyKt.lazy(RequestBodyProbe.INSTANCE);
}
