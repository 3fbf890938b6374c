/*
 * Each runnable is wrapped, and the wrapper goes both on the view's queue and into pending, then
 * leaves pending when it runs. The view is fetched anew on each call, so onPrepare cancels only
 * what was posted to the view it gets at that moment.
 */
package com.melmerio.engage;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Runs work on the supplied view's message queue; onPrepare drops what has not run yet. */
public class DelayedRunner {
    public final Function0<View> viewSupplier;
    private final List<Runnable> pending = new ArrayList<>();

    public DelayedRunner(Function0<View> viewSupplier) {
        this.viewSupplier = viewSupplier;
    }

    public final void runDelayed(Runnable runnable) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Here this is the wrapper, the same object that was posted and listed.
                pending.remove(this);
                runnable.run();
            }
        };
        pending.add(task);
        viewSupplier.invoke().post(task);
    }

    public final void onPrepare() {
        View view = viewSupplier.invoke();
        for (Runnable task : pending) {
            view.removeCallbacks(task);
        }
        pending.clear();
    }
}
