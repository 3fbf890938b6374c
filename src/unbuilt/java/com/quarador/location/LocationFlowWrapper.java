package com.quarador.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Collects the upstream flow through a wrapping collector
public final class LocationFlowWrapper implements Flow {

    public final Flow upstream;

    public LocationFlowWrapper(Flow upstream) {
        this.upstream = upstream;
    }

    /**
     * Returns COROUTINE_SUSPENDED when upstream suspends so the caller is resumed later. Any
     * completed result is replaced by Unit.
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        LocationFlowCollector wrapper = new LocationFlowCollector(collector);
        Object outcome = upstream.collect(wrapper, continuation);
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
    }
}
