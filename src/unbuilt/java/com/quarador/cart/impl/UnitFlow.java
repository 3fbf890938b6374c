/*
 * Adapts an upstream flow by wrapping each downstream collector in a UnitCollector before
 * collecting. The constructor takes a FilteredFlow but stores it as a plain Flow.
 */
package com.quarador.cart.impl;

import com.quarador.net.FilteredFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that forwards the upstream flow through a wrapping collector.
public final class UnitFlow implements Flow {
    public final Flow upstream;

    public UnitFlow(FilteredFlow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new UnitCollector(collector), continuation);
        // When upstream suspends, the marker is returned so the coroutine resumes later. Otherwise
        // collection finished, and Unit is returned.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
