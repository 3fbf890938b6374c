package com.quarador.sync.timer;

import kotlinx.coroutines.flow.f_2;

/**
 * A time window in start and end milliseconds, plus two flows.
 */
public interface TimedFlowSource {
    long getEndMillis();

    long getStartMillis();

    f_2 getUpdates();

    f_2 getEvents();
}
