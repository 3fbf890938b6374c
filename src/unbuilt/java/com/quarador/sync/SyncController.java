package com.quarador.sync;

import android.content.Context;

import com.quarador.json.DailyDifference;
import com.quarador.net.NetworkStateReader;
import com.quarador.net.remote.http.client.NetworkClient;
import com.quarador.monitor.NetworkProvider;
import com.quarador.monitor.network.NetworkMonitor;
import com.quarador.sync.timer.TimedFlowSource;
import com.quarador.cell.mcc.ScanListener;
import com.quarador.provider.state.source.RadioStateSource;
import com.quarador.core.Dispatcher;
import com.quarador.core.state.local.LocalState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

/**
 * Holds the dependencies for one sync run and builds each step lazily on first use.
 */
public final class SyncController {
    public final Context context;
    public final DailyDifference repository;
    public final boolean enabled;
    public final LocalState session;
    public final ScanListener progressTracker;
    public final NetworkProvider syncConfig;
    public final Function0 onComplete;
    public final kotlin.jvm.functions.n_2 notifier;

    /**
     * Starts false and is atomic, so threads can compare-and-set it without extra locking.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public final Lazy fetchStep$delegate;
    public final Lazy database$delegate;
    public final Lazy networkClient$delegate;
    public final Lazy reportStep$delegate;
    public final Lazy writeStep$delegate;
    public final Lazy flushStep$delegate;
    public final Lazy guardStep$delegate;
    public final Lazy notifyStep$delegate;
    public final Lazy timeoutStep$delegate;
    public final Lazy loadStep$delegate;
    public final Lazy mergeStep$delegate;
    public final Lazy expireStep$delegate;
    public final Lazy defaults$delegate;

    /**
     * Each step receives this controller but runs only on first getValue, after every field here
     * is assigned.
     */
    public SyncController(Context context, DailyDifference repository, boolean enabled, LocalState session, RadioStateSource progressTracker, NetworkMonitor syncConfig, Function0 onComplete, Dispatcher notifier) {
        this.context = context;
        this.repository = repository;
        this.enabled = enabled;
        this.session = session;
        this.progressTracker = progressTracker;
        this.syncConfig = syncConfig;
        this.onComplete = onComplete;
        this.notifier = notifier;
        // LazyKt.lazy uses synchronized mode, so each initializer runs at most once even under
        // concurrent access.
        this.defaults$delegate = LazyKt.lazy(SyncDefaults.INSTANCE);
        this.fetchStep$delegate = LazyKt.lazy(new FetchTask(this));
        this.database$delegate = LazyKt.lazy(new PollTask(this));
        this.networkClient$delegate = LazyKt.lazy(new ValidateTask(this));
        this.reportStep$delegate = LazyKt.lazy(new ReportTask(this));
        this.writeStep$delegate = LazyKt.lazy(new WriteTask(this));
        this.flushStep$delegate = LazyKt.lazy(new FlushTask(this));
        this.guardStep$delegate = LazyKt.lazy(new GuardTask(this));
        this.notifyStep$delegate = LazyKt.lazy(new NotifyTask(this));
        this.timeoutStep$delegate = LazyKt.lazy(new TimeoutTask(this));
        this.loadStep$delegate = LazyKt.lazy(new LoadTask(this));
        this.mergeStep$delegate = LazyKt.lazy(new MergeTask(this));
        this.expireStep$delegate = LazyKt.lazy(new ExpireTask(this));
    }

    /**
     * The first call runs PollTask's initializer, and later calls return that same cached value.
     */
    public final NetworkStateReader getDatabase() {
        return (NetworkStateReader) database$delegate.getValue();
    }

    /**
     * If n0.f suspends, the COROUTINE_SUSPENDED marker is passed back so the caller suspends too.
     * Otherwise Unit is returned whatever f held.
     */
    public final Object runSync(TimedFlowSource listener, Continuation continuation) {
        Object f = kotlinx.coroutines.n0.f(new SyncRunner(listener, this, SyncPhase.INSTANCE, null), continuation);
        return f == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? f : Unit.INSTANCE;
    }

    /**
     * Backed by ValidateTask's initializer, which runs once on first access.
     */
    public final NetworkClient getNetworkClient() {
        return (NetworkClient) networkClient$delegate.getValue();
    }
}
