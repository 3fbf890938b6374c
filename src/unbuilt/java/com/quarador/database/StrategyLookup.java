/*
 * Builds an array of the Fast, Slow and Offline strategy singletons in that order, passes it to
 * kotlin.collections.s.p, and returns the element get(strategyIndex) yields, cast to
 * AllocationState.
 */
package com.quarador.database;

import com.quarador.jobs.strategy.AllocationState;
import com.quarador.jobs.strategy.FastStrategy;
import com.quarador.jobs.strategy.OfflineStrategy;
import com.quarador.jobs.strategy.SlowStrategy;

public final class StrategyLookup {
  public static AllocationState forIndex(int strategyIndex) {
    return (AllocationState) kotlin.collections.s.p(new AllocationState[] {
                FastStrategy.INSTANCE,
                SlowStrategy.INSTANCE,
                OfflineStrategy.INSTANCE
        })
        .get(strategyIndex);
  }
}
