/*
 * Owns a replaceable coroutine scope on the given dispatcher with a supervisor job and an
 * exception handler, and launches work into whichever scope is current. Actions queued with
 * addAction or addErrorAction are kept under lock until restart, which runs them all once, clears
 * the queue, cancels the old scope and installs a fresh one. Because innerScope is swapped by
 * restart, jobs started before a restart belong to the cancelled scope, while later calls use the
 * new one. Restarts are serialized on the holder object, while the queue is guarded by the
 * separate lock object.
 */
package com.quarador.coroutines;

import com.quarador.startup.Lifecycle;
import com.quarador.tasks.queue.actions.NoArgAction;
import com.quarador.tasks.queue.actions.OneArgAction;
import com.quarador.tasks.queue.actions.QueuedAction;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeHolder {
    // Receives failures of scopes created without their own handler; when unset they are rethrown.
    public static volatile Function1 failureHandler;
    /**
     * Used as the dispatcher element of every scope this holder creates.
     */
    public final CoroutineDispatcher scope;
    /**
     * When null, createScope substitutes an ExceptionHandler that routes failures to
     * failureHandler.
     */
    public final CoroutineExceptionHandler exceptionHandler;
    /**
     * Volatile so launches on other threads see the scope installed by the latest restart.
     */
    public volatile CoroutineScope innerScope;
    public final Object lock;
    public final ArrayList listeners;

    public ScopeHolder(CoroutineDispatcher scope, CoroutineExceptionHandler exceptionHandler) {
        this.scope = scope;
        this.exceptionHandler = exceptionHandler;
        // createScope reads only scope and exceptionHandler, so it must run after those two
        // assignments; lock and listeners are not needed yet.
        innerScope = createScope();
        lock = new Object();
        listeners = new ArrayList<>();
    }

    /**
     * Starts the coroutine at once (DEFAULT start) in the scope current at call time; a later
     * restart cancels the returned Deferred with that scope.
     */
    public static Deferred runAsync(ScopeHolder holder, Lifecycle coroutine) {
        CoroutineStart start = CoroutineStart.DEFAULT;
        return BuildersKt.async(holder.innerScope, EmptyCoroutineContext.INSTANCE, start, coroutine);
    }

    // Bit 1 of the mask drops the given context, bit 2 selects the default start.
    public static Job launchInScope(ScopeHolder holder, CoroutineDispatcher context, Function2 block, int mask) {
        // Example: mask 3 launches with EmptyCoroutineContext and DEFAULT start; mask 0 keeps the
        // given context and passes start through as null. A null context with bit 1 clear also
        // falls back to EmptyCoroutineContext.
        CoroutineContext target = context;
        CoroutineStart start = null;
        if ((mask & 1) != 0) {
            context = null;
            target = null;
        }
        CoroutineStart resolvedStart = (mask & 2) != 0 ? CoroutineStart.DEFAULT : start;
        return BuildersKt.launch(holder.innerScope, context == null ? EmptyCoroutineContext.INSTANCE : target, resolvedStart, block);
    }

    public static void restart(ScopeHolder holder) {
        synchronized (holder) {
            // Queued actions run first, while the old scope is still active, because error actions
            // are run with its context.
            holder.runListeners();
            CoroutineScope scope = holder.innerScope;
            // Cancels the scope and then its context's job, so children of the old scope stop
            // before the replacement is installed.
            CoroutineScopeKt.cancel(scope, null);
            JobKt.cancel(scope.getCoroutineContext(), null);
            holder.innerScope = holder.createScope();
        }
    }

    public final CoroutineScope createScope() {
        CoroutineContext context;
        if (exceptionHandler != null) {
            // A SupervisorJob keeps one failing child from cancelling its siblings or the scope.
            context = SupervisorKt.SupervisorJob(null).plus(scope).plus(exceptionHandler);
        } else {
            CoroutineContext base = SupervisorKt.SupervisorJob(null).plus(scope);
            CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
            context = base.plus(new ExceptionHandler(key));
        }
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * The action is not run now; it runs once during the next restart and is then dropped.
     */
    public final void addAction(Function0 action) {
        NoArgAction queued = new NoArgAction(action);
        synchronized (lock) {
            listeners.add(queued);
        }
    }

    /**
     * Queued like addAction, but run at restart through runBlocking on the current scope's
     * context.
     */
    public final void addErrorAction(Function1 action) {
        OneArgAction queued = new OneArgAction(action);
        synchronized (lock) {
            listeners.add(queued);
        }
    }

    /**
     * Actions run in the order they were added, all while lock is held; runBlocking blocks the
     * calling thread until each error action finishes. If any action throws, the list is not
     * cleared and the throwable propagates, so restart stops before cancelling the scope.
     */
    public final void runListeners() {
        try {
            CoroutineContext context = innerScope.getCoroutineContext();
            synchronized (lock) {
                for (QueuedAction action : (ArrayList<QueuedAction>) listeners) {
                    if (action instanceof NoArgAction) {
                        ((NoArgAction) action).action.invoke();
                        continue;
                    }
                    if (action instanceof OneArgAction) {
                        BuildersKt.runBlocking(context, new ErrorActionBlock(action, null));
                    }
                }
                listeners.clear();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
