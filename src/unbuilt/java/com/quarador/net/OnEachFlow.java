/*
 * Flow that collects its upstream through an OnEachFlowCollector wrapped around the downstream
 * collector, so every value passes through that wrapper.
 */
package com.quarador.net;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class OnEachFlow implements Flow {
    public final Flow upstream;

    public OnEachFlow(Flow source) {
        upstream = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new OnEachFlowCollector(collector), continuation);
        // The suspension marker is forwarded so the caller suspends; otherwise Unit reports
        // completion.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
