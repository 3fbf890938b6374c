package com.quarador.cart.impl.session.alarm;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that forwards the upstream flow through a wrapping collector.
public final class AlarmUnitFlow implements Flow {
    public final Flow upstream;

    public AlarmUnitFlow(Flow flow) {
        this.upstream = flow;
    }

    /**
     * When upstream suspends, the suspended marker is returned unchanged so the coroutine resumes
     * later; otherwise completion is reported as Unit.
     */
    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new AlarmCollector(collector), continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
