/*
 * Flow that routes every upstream value through a ThrottledFlowCollector wrapped around the
 * downstream collector.
 */
package com.quarador.net;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrottledFlow implements Flow {
    public final Flow upstream;

    public ThrottledFlow(kotlinx.coroutines.flow.w source) {
        upstream = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new ThrottledFlowCollector(collector), continuation);
        // When upstream suspends the marker is returned unchanged; a finished collection returns
        // Unit instead.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
