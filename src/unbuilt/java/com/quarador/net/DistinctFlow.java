/*
 * Flow that collects its upstream through a DistinctFlowCollector wrapped around the downstream
 * collector, so every value passes through that wrapper first.
 */
package com.quarador.net;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DistinctFlow implements Flow {
    public final Flow upstream;

    public DistinctFlow(Flow source) {
        upstream = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new DistinctFlowCollector(collector), continuation);
        // Returning the marker unchanged keeps the caller suspended; otherwise Unit signals
        // completion.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
