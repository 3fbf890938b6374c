/*
 * Assembles a SyncController from the caller's settings, plus a RadioStateSource and a
 * NetworkMonitor that are both built from the same context. It then optionally hands a start block
 * to the shared application scope. The block receives this monitor, so it depends on engine
 * already being assigned.
 */
package com.quarador.core.util.monitor;

import android.content.Context;

import com.quarador.app.Dispatcher;
import com.quarador.app.state.local.LocalState;
import com.quarador.coroutines.ApplicationScopes;
import com.quarador.coroutines.ScopeHolder;
import com.quarador.jobs.radio.state.RadioStateSource;
import com.quarador.json.DailyDifference;
import com.quarador.monitor.network.NetworkMonitor;
import com.quarador.sync.SyncController;

import kotlin.jvm.functions.Function0;

/**
 * Creates the sync controller and, when requested, launches the start block
 * on the application scope.
 */
public final class ScanMonitor {
    public final SyncController engine;

    public ScanMonitor(Context context, DailyDifference parameters, LocalState context2, boolean enabled, Function0 onComplete, boolean startImmediately, Dispatcher scanner) {
        // The controller takes enabled before context2, which is the reverse of this constructor's
        // parameter order.
        this.engine = new SyncController(
                context,
                parameters,
                enabled,
                context2,
                new RadioStateSource(context),
                new NetworkMonitor(context),
                onComplete,
                scanner);

        ScopeHolder scope = ApplicationScopes.getScopeHolder();
        if (startImmediately) {
            // The launch happens only after engine is assigned, so the block sees a fully built
            // controller; when startImmediately is false, nothing is launched.
            ScopeHolder.launchInScope(scope, null, new ScanMonitorStartBlock(this, null), 3);
        }
    }
}
