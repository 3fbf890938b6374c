package com.quarador.sync.timer;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.flow.h_2;

public abstract class TimerFlows {
    /**
     * Builds the flow from a TickerCollector that holds block and periodMillis.
     */
    public static f_2 tickerFlow(final long periodMillis, final Function1 block) {
        return h_2.K(new TickerCollector(block, periodMillis, null));
    }
}
