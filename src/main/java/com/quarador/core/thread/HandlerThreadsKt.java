package com.quarador.core.thread;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function1;

public abstract class HandlerThreadsKt {
    /**
     * Returns a thread that is already started; stopping it is up to the caller.
     */
    public static final HandlerThread createHandlerThread(Function1 function1) {
        // The name is the current nanoTime, so threads made at different moments get different
        // names.
        HandlerThread handlerThread = new HandlerThread(String.valueOf(System.nanoTime()));
        // Set before start() so even the first exception on the new thread reaches the handler.
        handlerThread.setUncaughtExceptionHandler((thread, th) -> handleUncaughtException(function1, thread, th));
        handlerThread.start();
        return handlerThread;
    }

    /**
     * Passes the throwable to the handler function and rethrows it unless the function returns true.
     */
    public static final void handleUncaughtException(Function1 function1, Thread thread, Throwable th) {
        boolean bool;
        try {
            // A null return fails the unboxing cast, and that error is rethrown below like any
            // other.
            bool = (boolean) function1.invoke(th);
            if (!bool) {
                throw th;
            }
        } catch (Throwable thrown) {
            // Also catches the original throwable rethrown above, so it leaves this method
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
