package com.quarador.runtime.tasks.launch.builders;

import com.quarador.app.startup.launch.job.ClientFactory;
import com.quarador.coroutines.ScopeHolder;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/**
 * Launches the SDK's tasks in a ScopeHolder's scope and keeps the client factory the provider installs.
 */
public final class TaskLauncher {
    public static volatile ClientFactory clientFactory;

    private TaskLauncher() {
    }

    // Same mask as ScopeHolder.launchInScope: bit 1 drops the given context, bit 2 selects the default start.
    public static Job launch(ScopeHolder holder, CoroutineDispatcher context, Function2 block, int mask) {
        return ScopeHolder.launchInScope(holder, context, block, mask);
    }
}
