/*
 * Flow that routes every upstream value through a DebouncedFlowCollector wrapped around the
 * downstream collector.
 */
package com.quarador.net;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DebouncedFlow implements Flow {
    public final Flow upstream;

    public DebouncedFlow(kotlinx.coroutines.flow.w source) {
        upstream = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new DebouncedFlowCollector(collector), continuation);
        // Passing the suspension marker back lets the caller suspend; a completed collection
        // yields Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
